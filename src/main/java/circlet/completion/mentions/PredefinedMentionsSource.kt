/*
 * Batch source that offers predefined mentions as GotoItems. Each load scores every mention key
 * against the query matcher and keeps the keys that score above zero, each with an icon and its
 * description. It returns one page of them and a cursor for the next call.
 */
package circlet.completion.mentions

import circlet.batchSource.BatchSourceProviderBase
import circlet.common.PredefinedMention
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.integerQueryToInt
import runtime.batchSource.subListPage

class PredefinedMentionsSource(lifetime: Lifetime, client: KCircletClient, val predefined: List<PredefinedMention>) :
    BatchSourceProviderBase<GotoItem, Int>(client, lifetime) {

    override val hasPending: Boolean
        get() = false

    override val isDone: Boolean
        get() = active

    private val active: Boolean = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        // An empty matcher yields no items; the cursor keeps the query's value or starts at 0.
        if (query.matcher.isEmpty) return BatchSourceResponse(cursor = query.cursor ?: 0)

        val candidates = mutableListOf<GotoItem>()

        // The candidate list is rebuilt on every load, so pages stay consistent only while
        // predefined keeps its order.
        for (p in predefined) {
            val text = p.key
            val previewText: String? = p.description
            val details: PredefinedMentionDetails = PredefinedMentionDetails()
            val score = query.matcher.score(text)
            val icon: ChatIcon? =
                score.takeIf { it > 0 }?.let { ChatIcon.FontIcon(CircletFontIconTypeface.blogOutlineSmall) }
            // the item's score carries bit 29 on top of the match score
            val item = score.takeIf { it > 0 }
                ?.let { GotoItem(text, it or 0x20000000, text, details, icon, mainTextDetails = previewText) }

            if (item != null)
                candidates.add(item)
        }

        // The integer cursor is the offset into candidates, and the next cursor advances by the
        // number of items returned; offset 0 with 3 items returned gives 3.
        val result = subListPage(query.integerQueryToInt(), query.limit, candidates)

        return BatchSourceResponse(result, cursor = query.integerQueryToInt() + result.size)
    }
}
