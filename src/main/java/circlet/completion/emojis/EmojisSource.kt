/*
 * Supplies emoji completion items in batches: an empty query lists frequently used emojis, and any
 * other query searches the emoji cache. The init block fires the base signal whenever the
 * frequently used list changes, and reloadOnSignal is true.
 */
package circlet.completion.emojis

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.platform.client.KCircletClient

import kotlin.text.Typography

import libraries.coroutines.extra.Lifetime

import platform.common.initTypography

import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.integerQueryToInt
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.fire

class EmojisSource(
    lifetime: Lifetime,
    client: KCircletClient,
    private val emojisCache: EmojisCache,
    private val frequentlyUsedEmojis: FrequentlyUsedEmojisVM,
) : BatchSourceProviderBase<GotoItem, Int>(
    client = client,
    lifetime = lifetime
) {
    init {
        // Reload the source whenever the frequently used emojis change
        frequentlyUsedEmojis.forEach({
            signal.fire()
        }, lifetime)
    }

    val usesArena: Boolean
        get() = false

    val reloadOnSignal: Boolean
        get() = true

    override val isDone: Boolean get() = false
    override val hasPending: Boolean get() = false

    @Suppress("MagicNumber")
    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        val text = query.matcher.text
        Typography.initTypography()
        // Strips colons and zero-width spaces from both ends, so ':smile:' searches 'smile' and a
        // bare ':' takes the empty branch.
        val result = text.trim(':', '\u200B')
        val limit = query.limit
        val items = if (result.isEmpty()) {
            // The integer query acts as an offset: with offset 10 and limit 5, list entries 10 to
            // 14 are returned.
            val frequentlyUsed = frequentlyUsedEmojis.emojis.value.drop(query.integerQueryToInt())
            frequentlyUsed.take(limit).map { createGotoItem(it, 64, null) }
        } else {
            val response = emojisCache.proxySearch(
                result,
                BatchInfo(query.integerQueryToInt().toString(), limit)
            ).items
            // Frequently used hits get weight 64 and the others 32; the stable sort keeps the
            // search order within each weight.
            response.map { createGotoItem(it.emoji, if (frequentlyUsedEmojis.emojis.value.contains(it.emoji))
                64 else 32, it) }.sortedByDescending { it.weight }
        }
        return BatchSourceResponse(items, query.integerQueryToInt())
    }
}
