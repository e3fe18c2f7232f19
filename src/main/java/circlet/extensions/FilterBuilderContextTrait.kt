/*
 * Registers presenter factories for three filter builder classes and supplies the two data
 * functions they share. allItems yields the first-page area entry through MatchAllFilter.
 * exactEntityFilters runs a full-text entity search and turns each hit into a filter presentation.
 * The presenters call these functions with nullable arguments, which the wrappers unwrap before
 * use.
 */
package circlet.extensions

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.ExactEntityKeyFilter
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.impl.fullTextSearch
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchQuery
import circlet.platform.extensions.TraitWithContext
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery

internal object FilterBuilderContextTrait : (TraitWithContext<FilterBuilderPresenter, FTSQueryFilterBuilder, SearchQuery>) -> Unit {
    private val log: KLogger = KLoggers.logger(loggerName)

    override fun invoke(context: TraitWithContext<FilterBuilderPresenter, FTSQueryFilterBuilder, SearchQuery>) {
        context.addFactoryForClass(
            ExactEntityFilterBuilder::class,
            FilterBuilderPresenterFactory(
                batchFunction = allItems,
                filterFunction = exactEntityFilters
            )
        )

        // Additional-entity builders get only the item source and no entity loader.
        context.addFactoryForClass(
            AdditionalEntityFilterBuilder::class,
            AdditionalFilterBuilderPresenterFactory(
                batchFunction = allItems
            )
        )

        context.addFactoryForClass(
            ChannelFilterBuilder::class,
            ChannelFilterPresentationFactory(
                itemsSource = allItems,
                loader = exactEntityFilters
            )
        )
    }

    // The presenters (FilterBuilderPresenterImpl, AdditionalFilterBuilderPresenter,
    // ChannelFilterBuilderPresenter) take their sources with nullable arguments.
    private val allItems: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation> =
        { areaKey, query -> MatchAllFilter(areaKey!!, query!!) }

    /**
     * As allItems does with its two arguments, this force-unwraps batchQuery, lifetime and
     * workspace. A call with any of them null throws NullPointerException before the search
     * starts.
     */
    private val exactEntityFilters: suspend (FTSQueryFilterBuilder, List<String>, SearchQuery, BatchQuery<String>?, Lifetime?, Workspace?, Boolean) -> Batch<FTSFilterPresentation> =
        { parentBuilder, areaNames, searchQuery, batchQuery, lifetime, workspace, includeAll ->
            loadExactEntityFilters(parentBuilder, areaNames, searchQuery, batchQuery!!, lifetime!!, workspace!!, includeAll)
        }

    /**
     * The cursor and limit of batchQuery become the page request, and the matcher text becomes the
     * search term. The returned offset and next cursor are copied unchanged into the result batch.
     */
    private suspend fun loadExactEntityFilters(
        parentBuilder: FTSQueryFilterBuilder,
        areaNames: List<String>,
        searchQuery: SearchQuery,
        batchQuery: BatchQuery<String>,
        lifetime: Lifetime,
        workspace: Workspace,
        includeAll: Boolean
    ): Batch<FTSFilterPresentation> {
        val context = SearchContext(searchQuery, workspace)
        val thisTick = workspace.client.api
        val search = thisTick.let { fullTextSearch(it) }
        val batch = BatchInfo(batchQuery.cursor, batchQuery.limit)
        val searchTerm = batchQuery.matcher.text
        // This is null unless the search areas have a selected filter. In that case the list is
        // that filter followed by one ExactEntityKeyFilter per area name: selected filter F with
        // areas a and b gives [F, key a, key b].
        val batchQueryFilter = run {
            searchQuery.searchAreas?.selectedFilter()?.let { filter ->
                arrayListOf(filter).also { finalFilter ->
                    areaNames.forEach { finalFilter.add(ExactEntityKeyFilter(it)) }
                }
            }
        }
        val exactEntityVectors = search.searchEntities(batch, searchTerm, true, true, areaNames, batchQueryFilter)

        return Batch<FTSFilterPresentation>(
            exactEntityVectors.offset,
            exactEntityVectors.next,
            exactEntityVectors.items.mapNotNull {
                // A hit with no resolved presenter, or whose mapping throws, is dropped. A page
                // can therefore hold fewer items than the limit while offset and next still follow
                // the search.
                try {
                    searchItemPresentation.resolve(it, it.details)?.let { presentation: SearchItemPresenter ->
                        presentation.createFilterPresentation(presentation.matchScore(context, batchQuery.matcher), parentBuilder, workspace, includeAll)
                    }
                } catch (t: Throwable) {
                    // Logging and returning null keeps one failing hit from failing the whole
                    // page.
                    log.info("Mapping to FTS item filter presentation failed", t)
                    null
                }
            }
        )
    }
}
