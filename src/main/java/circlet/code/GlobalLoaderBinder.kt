/*
 * Marker interface with no members; implementing types carry only the type itself.
 */
package circlet.code

interface GlobalLoaderBinder
