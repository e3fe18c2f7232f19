/*
 * Supplies at most one goto item, a "search everywhere" entry, as a paged batch source. load first
 * suspends until every pinned source has stopped loading, then pages through the sequence from
 * getItems by skipping the query's integer offset and taking up to its limit. The response's next
 * offset is the old offset plus the number of items returned. The source never reports itself done
 * or pending.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchDialogDetails
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.*
import runtime.reactive.*

class GotoPinnedActions(
    lifetime: Lifetime,
    private val context: GotoSourceContext,
    private val sources: ArrayList<BatchSource<SortableItem>>
) : BatchSourceProviderBase<GotoItem, Int>(context.workspace.client, lifetime) {
    val isSorted: Boolean = true
    val isCacheable: Boolean = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        // wait until none of the pinned sources is still loading
        val loadingFinished = combineAll(lifetime, sources.map { it.loading }).map { loadings -> loadings.none { it } }
        loadingFinished.awaitTrue(lifetime)

        // With offset 0 and limit 10 the single item is returned and the next offset is 1; with
        // offset 1 the drop leaves an empty list and the next offset stays 1.
        val list = getItems(query)
            .drop(query.integerQueryToInt())
            .take(query.limit)
            .toList()
        return BatchSourceResponse(list, query.integerQueryToInt() + list.size)
    }

    // offers full-text search unless the context presentation has no description for it
    private fun getItems(query: BatchQuery<Int>): Sequence<GotoItem> = sequence {
        val presentation = context.secondaryPresentation
        // The entry is shown when there is no presentation at all, or when the presentation
        // supplies its own description text.
        if (presentation == null || presentation.fullTextSearchDescription != null) {
            // The id embeds the query text, so each distinct query yields a distinct item id.
            yield(
                GotoItem(
                    id = "full-text-search-${query.matcher.text}",
                    kind = 1073741825,
                    text = context.secondaryPresentation?.fullTextSearchDescription?.text ?: "Search everywhere",
                    details = SearchDialogDetails(query.matcher.text),
                    icon = ChatIcon.FontIcon(CircletFontIconTypeface.searchSmall)
                )
            )
        }
    }

    override val isDone = false
    override val hasPending = false
}
