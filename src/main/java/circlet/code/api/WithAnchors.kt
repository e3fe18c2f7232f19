/*
 * Empty generic interface declaring no members, only the type parameter T.
 */
package circlet.code.api

interface WithAnchors<T>
