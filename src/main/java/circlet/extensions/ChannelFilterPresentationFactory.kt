/*
 * Builds the presenter for channel filter builders. The factory holds an item source for the
 * first-page entries and a suspending loader for paged entity results. Each call hands both to a
 * ChannelFilterBuilderPresenter, together with the builder and query it was called with.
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

// Creates the filter presentation loader for a channel filter builder and a search query.
internal class ChannelFilterPresentationFactory(
    private val itemsSource: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>,
    private val loader: suspend (
        parentBuilder: FTSQueryFilterBuilder,
        areaNames: List<String>,
        searchQuery: SearchQuery,
        batchQuery: BatchQuery<String>?,
        lifetime: Lifetime?,
        workspace: Workspace?,
        includeAll: Boolean
    ) -> Batch<FTSFilterPresentation>
) : (ChannelFilterBuilder, SearchQuery) -> FilterBuilderPresenter {
    /**
     * Each call creates a fresh presenter, and the factory keeps no per-query state, so one
     * instance can serve every builder.
     */
    override fun invoke(builder: ChannelFilterBuilder, query: SearchQuery): FilterBuilderPresenter = ChannelFilterBuilderPresenter(itemsSource, loader, builder, query)
}
