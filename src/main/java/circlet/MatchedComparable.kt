package circlet

/**
 * Orders by descending priority, then by descending position, then by the selected sort key.
 */
internal class MatchedComparable<T>(val value: T, val priority: Int, val position: Int, sortBySelector: (T) -> String) : Comparable<MatchedComparable<*>> {
    val sortKey = sortBySelector.invoke(value)
    override fun compareTo(other: MatchedComparable<*>): Int {
        // Subtraction can overflow for values near Int bounds, flipping the order.
        val priority = other.priority - this.priority
        if (priority != 0) return priority
        val position = other.position - this.position
        if (position != 0) return position
        // Ties on priority and position fall back to ascending case-sensitive key order.
        return this.sortKey.compareTo(other.sortKey)
    }
}
