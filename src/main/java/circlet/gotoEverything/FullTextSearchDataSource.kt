/*
 * Loads one page of full-text search results for the goto-everything popup. load queries the
 * server's full-text search over every non-additional search area, turns each hit into an FTSItem
 * through the presenter found for it, and drops hits that have no presenter or whose mapping
 * throws. If any area asks for client reordering, the page is re-sorted locally by weight, rounded
 * score and subscore; otherwise the server's order is kept.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHitWithSubscore
import circlet.client.api.impl.fullTextSearch
import circlet.extensions.SearchItemPresenter
import circlet.extensions.searchItemPresentation

import kotlin.math.roundToInt

import libraries.coroutines.extra.Lifetime
import libraries.klogging.logger

import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.sortedResponse
import runtime.matchers.flipBit30
import circlet.gotoEverything.providers.matchScore

private val log = logger<FullTextSearchDataSource>()

internal class FullTextSearchDataSource(lifetime: Lifetime, private val context: SearchContext) :
    BatchSourceProviderBase<FTSItem, String>(context.workspace.client(), lifetime) {
    override val isDone: Boolean
        get() = false

    override val hasPending: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<FTSItem> {

        val queryIsNotEmpty = query.matcher.isNotEmpty()

        // An empty query goes to the server only once the context is completed; before that, an
        // empty page with an empty cursor is returned.
        if (!queryIsNotEmpty && !context.isCompleted) {
            return BatchSourceResponse(
                emptyList(),
                ""
            )
        }

        // Additional areas are never searched; with none left there is nothing to query, so an
        // empty page comes back.
        val allAreas = context.workspace.searchAreas().all().filter { !it.additional }
        if (allAreas.isEmpty()) {
            return BatchSourceResponse(
                emptyList(),
                ""
            )
        }
        val reorderOnClient = allAreas.any { it.reorderOnClient }

        val fullTextSearch = client.apiService.fullTextSearch
        val batch = fullTextSearch.searchEntities(
            BatchInfo(query.cursor as String?, query.limit),
            query.matcher.text,
            isStart = false,
            isEnd = context.isCompleted,
            areaKeys = allAreas.map(SearchArea::key),
            filter = context.workspace.searchAreas().selectedFilter()
        )

        val items = arrayListOf<IntermediateFtsItem>()
        for (item in batch.items) {
            // The presenter is looked up from the hit and its details; a null presenter means the
            // hit has no presentation, and the hit is skipped below.
            @Suppress("UNCHECKED_CAST")
            val presenter =
                searchItemPresentation(item, item.details) as SearchItemPresenter<Any>?

            val mappedFTSItem = try {
                presenter
                    ?.createItem(
                        presenter.matchScore(context, query.matcher),
                        query.matcher,
                        context
                    )
            } catch (th: Throwable) {
                log.info("Mapping to FTSItem failed with an exception", th)
                null
            }

            if (mappedFTSItem == null) {
                continue
            }

            // Hits whose details do not carry a subscore are ranked with subscore 0.
            val subscoreExtension = item.details as? EntityHitWithSubscore
            val subscore: Long = subscoreExtension?.subscore ?: 0L

            items.add(IntermediateFtsItem(mappedFTSItem, subscore))
        }

        // size comes from the server's hit count, so it also counts hits dropped during mapping.
        val ranking = BatchSourceResponse(items, batch.next, batch.items.size, batch.offset)
        // When an area asks for it, the client's own ordering replaces the server's
        val maybeReorderedRanking = if (reorderOnClient) {
            val byWeight = compareByDescending<IntermediateFtsItem> {
                it.item.weight.flipBit30()
            }

            // Ties on weight fall back to the score rounded to an integer, so scores 3.4 and 2.6
            // both become 3 and tie again, leaving the subscore rank to decide.
            val byWeightExtended = byWeight.thenByDescending { it.item.score.roundToInt() }
            val byWeightExtendedWithSubscore = byWeightExtended.thenByDescending { it.subscoreRank }

            ranking.sortedResponse(byWeightExtendedWithSubscore)
        } else {
            ranking
        }

        // Unwraps the intermediate items while keeping the cursor and counts of the possibly
        // reordered page.
        val sorted = BatchSourceResponse(
            maybeReorderedRanking.items.map(IntermediateFtsItem::item),
            cursor = maybeReorderedRanking.cursor,
            size = maybeReorderedRanking.size,
            totalCount = maybeReorderedRanking.totalCount
        )

        return sorted
    }
}
