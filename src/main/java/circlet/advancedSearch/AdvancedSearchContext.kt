/*
 * A search context whose reset does nothing. Equals returns false for other types but throws
 * NullPointerException against another AdvancedSearchContext, and hashCode always throws.
 */
package circlet.advancedSearch

class AdvancedSearchContext : SearchContext {
    override fun reset() {
    }

    override fun equals(other: Any?): Boolean {
        if (other is AdvancedSearchContext) {
            throw NullPointerException()
        }
        return false
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
