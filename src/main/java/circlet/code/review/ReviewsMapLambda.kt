/*
 * For one filters and sorting pair, builds a paged list fed by a flux under the given lifetime.
 */
package circlet.code.review

import circlet.code.api.CodeReviewListItem
import circlet.code.api.ReviewSorting
import circlet.platform.client.pagedListOnFlux
import libraries.coroutines.extra.Lifetimed

internal class ReviewsMapLambda(private val impl: ReviewListVMImpl, private val pageSize: Int) : (Lifetimed, ReviewListFilters, ReviewSorting) -> PagedList<CodeReviewListItem> {

    override fun invoke(lt: Lifetimed, filters: ReviewListFilters, sorting: ReviewSorting): PagedList<CodeReviewListItem> {
        // ReviewItemsLambda drops hidden reviews and ReviewItemIdLambda keys items by review id.
        // ReviewBatchLambda fetches each batch with the captured filters and sorting.
        return lt.pagedListOnFlux(impl.client,
            ReviewItemsLambda(),
            ReviewItemIdLambda,
            true,
            pageSize,
            ReviewBatchLambda(impl, filters, sorting))
    }
}
