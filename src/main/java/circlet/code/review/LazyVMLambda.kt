/*
 * Builds a paged review list that follows the view model's current filters and sorting properties.
 */
package circlet.code.review

import circlet.code.api.CodeReviewListItem
import circlet.platform.client.pagedList
import runtime.reactive.property.mapProperty

internal class LazyVMLambda(private val impl: ReviewListVMImpl, private val pageSize: Int) : () -> PagedList<CodeReviewListItem> {
    override fun invoke(): PagedList<CodeReviewListItem> {
        // mapProperty combines filters and sorting, and ReviewsMapLambda turns each combined pair
        // into a fresh paged list.
        return impl.pagedList(impl.mapProperty(impl.filters, impl.sorting, ReviewsMapLambda(impl, pageSize)))
    }
}
