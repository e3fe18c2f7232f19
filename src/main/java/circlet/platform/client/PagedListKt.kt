package circlet.platform.client

import java.util.concurrent.ConcurrentHashMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

/**
 * A list that loads [batchSize] items a page through [loadItems], for the matcher of its current
 * query, keyed by [keyFn]. With [cached], each page of each query is loaded once while the list
 * lives, and asking for it again reuses the loaded batch.
 */
fun <T : Any> Lifetime.pagedListOnFlux(
    client: ConnectionStatusSource,
    batchSize: Int,
    keyFn: (T) -> String,
    cached: Boolean = false,
    loadItems: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> {
    val load: suspend (PatternMatcher, BatchInfo) -> Batch<T> = if (cached) cachedBatches(loadItems) else loadItems
    return XFilteredListStateOnFluxBatch(this, client, batchSize, keyFn, load)
}

/**
 * [pagedListOnFlux] under the given [lifetime].
 */
@JvmName("pagedListOnFluxOf")
fun <T : Any> pagedListOnFlux(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int,
    keyFn: (T) -> String,
    cached: Boolean = false,
    loadItems: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> = lifetime.pagedListOnFlux(client, batchSize, keyFn, cached, loadItems)

/**
 * A paged list whose loaded pages pass through [fn] (see [xTransformedPagedListOnFlux]), starting
 * with pages of [batchSize] items.
 */
fun <T : Any> Lifetimed.pagedListOnFlux(
    client: KCircletClient,
    fn: suspend (List<T>) -> List<T>,
    keyFn: (T) -> String,
    loadOnStart: Boolean,
    batchSize: Int,
    batchFn: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> = xTransformedPagedListOnFlux(client, fn, keyFn, loadOnStart, batchSize, batchFn = batchFn)

// Keeps each loaded batch under its query text and batch position.
private fun <T> cachedBatches(
    loadItems: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): suspend (PatternMatcher, BatchInfo) -> Batch<T> {
    val batches = ConcurrentHashMap<Pair<String, BatchInfo>, Batch<T>>()
    return { matcher, batchInfo ->
        val key = matcher.text to batchInfo
        batches[key] ?: loadItems(matcher, batchInfo).also { batches[key] = it }
    }
}
