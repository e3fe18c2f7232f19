/*
 * Declares a generic class with type parameter T and no members.
 */
package circlet.teamdir

class SearchResult<T>
