/*
 * Wraps every provider in a BatchSourceOverProvider filtered by one pattern matcher and merges
 * them into a single paged aggregate. It takes two lifetimes: lifetime binds each wrapper, while
 * lt binds the aggregate that create builds.
 */
package circlet.completion

import circlet.batchSource.BatchSourceOverProvider
import circlet.gotoEverything.GotoItem
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.create
import runtime.matchers.PatternMatcher

private fun List<BatchSourceProvider<GotoItem, *>>.listStateItems(
    lt: Lifetime,
    m: PatternMatcher,
    pageSize: Int,
    lifetime: Lifetime
): BatchSourceAggregator<GotoItem> {
    val sources = map {
        // The unchecked cast lets providers with different key types share one list of sources.
        @Suppress("UNCHECKED_CAST")
        BatchSourceOverProvider(
            it as BatchSourceProvider<GotoItem, Any>,
            m,
            lifetime
        )
    }
    return create(lt, pageSize, sources)
}
