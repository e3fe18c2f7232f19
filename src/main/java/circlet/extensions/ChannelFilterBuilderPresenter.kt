/*
 * Builds the filter list for channel search by merging three sources into one batch response. The
 * sources are a full-text filter search over channels, projects and profiles, the channels
 * contributed by every presenter registered on channelSearchAreaEP, and the unfiltered result of
 * batchFunction. Only the full-text search supports paging. Its cursor alone becomes the
 * response's next value.
 */
package circlet.extensions

import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchQuery
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

internal class ChannelFilterBuilderPresenter(
    val batchFunction: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>,
    val filterFunction: suspend (FTSQueryFilterBuilder, List<String>, SearchQuery, BatchQuery<String>?, Lifetime?, Workspace?, Boolean) -> Batch<FTSFilterPresentation>,
    override val builder: ChannelFilterBuilder,
    val query: SearchQuery
) : FilterBuilderPresenter {
    override suspend fun findFilters(): BatchSourceResponse<FTSFilterPresentation> {
        // Passing null for both arguments asks batchFunction for its result with no string and no
        // batch query; this runs before the extension and full-text lookups.
        val departments = batchFunction(null, null)
        val channelPresentations = ArrayList<FTSFilterPresentation>()
        // Reading channelSearchAreaEP.value forces the lazy extension point on first use. With
        // only ChannelSearchAreaPresenterImpl registered, each loop adds nothing, because its
        // channels list is empty.
        for (presenter in channelSearchAreaEP.value.extensions) {
            channelPresentations.addAll(presenter.channels.filterIsInstance<FTSFilterPresentation>())
        }
        val areaFilters = channelPresentations.mapNotNull<FTSFilterPresentation, FTSFilterPresentation> { it }
        // The search covers three fixed area keys rather than the builder's own key, omits the
        // batch query, lifetime and workspace, and passes true where FilterBuilderPresenterImpl
        // passes false.
        val batch: Batch<FTSFilterPresentation> = filterFunction(
            this.builder,
            listOf("channels", "projects", "profiles"),
            this.query,
            null,
            null,
            null,
            true
        )
        // Items are ordered as search hits, then extension channels, then batchFunction results.
        // For example, 3 hits, 0 channels and 2 batchFunction entries give 5 items, and next comes
        // only from the search batch.
        return BatchSourceResponse<FTSFilterPresentation>(batch.items + (areaFilters + departments), batch.next)
    }

}
