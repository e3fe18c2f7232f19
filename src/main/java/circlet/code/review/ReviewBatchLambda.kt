/*
 * Requests one batch of code reviews for the view model's project, turning the filters and sorting
 * captured at construction into query arguments.
 */
package circlet.code.review

import circlet.code.api.ReviewLoadedRelations
import circlet.code.api.ReviewSorting
import circlet.code.api.impl.asCodeReviewService
import runtime.batch.BatchInfo

internal class ReviewBatchLambda(
    private val impl: ReviewListVMImpl,
    private val filters: ReviewListFilters,
    private val sorting: ReviewSorting
) : suspend (BatchInfo) -> Unit {
    override suspend fun invoke(info: BatchInfo) {
        // Only participants are loaded as relations. The role needs the view model, while states,
        // search and order come from the filters alone.
        impl.client.api.asCodeReviewService().listReviews(
            identifier = impl.identifier,
            batchInfo = info,
            inBatch = false,
            role = filters.role(impl),
            state = filters.states(),
            loadedRelations = listOf(ReviewLoadedRelations.participants),
            search = filters.search(),
            sorting = sorting,
            order = filters.order()
        )
    }
}
