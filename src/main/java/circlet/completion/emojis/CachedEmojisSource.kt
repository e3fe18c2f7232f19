/*
 * Serves emoji completion from an EmojisCache instead of a server request. A load filters the
 * cached names by the query, scores and sorts them, and returns one page. The init subscription
 * fires the provider's signal whenever the cached count changes, so consumers reload against the
 * updated cache.
 */
package circlet.completion.emojis

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.integerQueryToInt
import runtime.reactive.fire

class CachedEmojisSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val cache: EmojisCache
) : BatchSourceProviderBase<GotoItem, Int>(client, lifetime) {

    val supportsPrefix = true
    val supportsFuzzy = true

    override val isDone: Boolean get() = false
    override val hasPending: Boolean get() = false

    override val isHanging: Boolean
        get() = false

    init {
        // Refresh results whenever the cached emoji count changes
        cache.existingCount.advise({ _: Int -> signal.fire() }, lifetime)
    }

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        // The leading ':' is removed only to test for an empty query; scoring below still goes
        // through the matcher.
        val queryString = query.matcher.text.removePrefix(":")
        val emojiResult = cache.existingEmojis.asSequence()
            .filter { !it.contains("::") }
            .run {
                // With an empty query every name gets score 1, so the comparator alone decides the
                // order.
                if (queryString.isEmpty()) {
                    map { createGotoItem(it, 1, null) }
                } else {
                    mapNotNull { emojiName ->
                        val matchValue = query.matcher.score(emojiName)
                        // A score of zero or below drops the name.
                        if (matchValue > 0) {
                            createGotoItem(emojiName, matchValue, null)
                        } else null
                    }
                }
            }
            .sortedWith(comparator)
            .drop(query.integerQueryToInt())
            .take(query.limit)
            .toList()

        // For example, offset 0, limit 10 and 30 matches report a total of 10.
        val totalCount = query.integerQueryToInt() + emojiResult.size
        return BatchSourceResponse(emojiResult, totalCount)
    }
}
