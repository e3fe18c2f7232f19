/*
 * For each lifetime and pattern matcher, creates an aggregator that merges every profile provider
 * into batches sized by limit.
 */
package circlet.profile

import circlet.batchSource.BatchSourceOverProvider
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.create
import runtime.matchers.PatternMatcher

class ProjectProfilesFilterListState(
    private val limit: Int,
    private val providers: List<ProfilesBatchSourceProvider>
) : suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<WeightedProfile> {
    override suspend fun invoke(lt: Lifetime, patternMatcher: PatternMatcher): BatchSourceAggregator<WeightedProfile> {
        // Every provider is wrapped with the same matcher and lifetime, so all buckets filter by
        // one pattern, and the provider order becomes the bucket order.
        val sources = providers.map { BatchSourceOverProvider(it, patternMatcher, lt) }

        val batchAggregator = create(
            lifetime = lt,
            size = limit,
            buckets = sources
        )

        return batchAggregator
    }
}
