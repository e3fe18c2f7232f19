/*
 * Answers true only when the given filters differ from the default filter.
 */
package circlet.code.review

internal class ReviewListFiltersLambda : (ReviewListFilters) -> Boolean {
    override fun invoke(filters: ReviewListFilters) = !filters.isDefaultFilter()
}
