/*
 * Generic class with an empty body; T is not used anywhere in it.
 */
package circlet.platform.api

class SubList<T>
