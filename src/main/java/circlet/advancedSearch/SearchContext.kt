/*
 * Declares a search context whose only operation is reset.
 */
package circlet.advancedSearch

interface SearchContext {
	fun reset()
}
