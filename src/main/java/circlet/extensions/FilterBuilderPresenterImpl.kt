/*
 * Finds filters for one exact entity filter builder. It runs the shared full-text filter function
 * for that builder's key alone, then appends whatever batchFunction returns when given no string
 * and no batch query. Paging comes from the filter search only.
 */
package circlet.extensions

import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchQuery
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

internal class FilterBuilderPresenterImpl(
    val filterFunction: suspend (FTSQueryFilterBuilder, List<String>, SearchQuery, BatchQuery<String>?, Lifetime?, Workspace?, Boolean) -> Batch<FTSFilterPresentation>,
    override val builder: ExactEntityFilterBuilder,
    val query: SearchQuery,
    val batchFunction: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>
) : FilterBuilderPresenter {
    override suspend fun findFilters(): BatchSourceResponse<FTSFilterPresentation> {
        var batchSourceResponse: BatchSourceResponse<FTSFilterPresentation>
        // The search is scoped to this builder's own key and passes no batch query, lifetime or
        // workspace. The final flag is false here but true in ChannelFilterBuilderPresenter.
        val batch: Batch<FTSFilterPresentation> = filterFunction(
            this.builder,
            listOf(this.builder.key),
            this.query,
            null,
            null,
            null,
            false
        )
        // The batchFunction results come after the search items and are re-added on every call.
        // For example, 4 hits plus 1 extra entry give 5 items, with next taken from the search
        // batch.
        batchSourceResponse = BatchSourceResponse(batch.items + batchFunction(null, null), batch.next)
        return batchSourceResponse
    }

}
