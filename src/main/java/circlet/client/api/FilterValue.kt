/*
 * Models one value of a query filter, either a single term or a start..end range, and each renders
 * itself in query syntax.
 */
package circlet.client.api

sealed class FilterValue {
    companion object

    data class SimpleFilterValue(val text: String) : FilterValue() {
        override fun toString(): String =
            text.quoteIfNeeded()
    }
    /**
     * Each end is quoted on its own, so x and y print as x..y, while an end that itself contains
     * ".." gets quoted and stays distinct from the range separator.
     */
    data class RangeFilterValue(val start: String, val end: String) : FilterValue() {
        override fun toString(): String =
            "${start.quoteIfNeeded()}..${end.quoteIfNeeded()}"
    }
}
