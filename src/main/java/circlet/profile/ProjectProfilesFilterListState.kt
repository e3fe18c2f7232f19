package circlet.profile

import circlet.batchSource.BatchSourceOverProvider
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.create
import runtime.matchers.PatternMatcher

/**
 * Builds the batch aggregator that pages through every provider up to limit items.
 */
class ProjectProfilesFilterListState(
    private val limit: Int,
    private val providers: List<ProfilesBatchSourceProvider>
) : suspend (Lifetime, PatternMatcher?) -> Any? {
    override suspend fun invoke(lt: Lifetime, patternMatcher: PatternMatcher?): Any? {
        val sources = providers.map { BatchSourceOverProvider(it, patternMatcher, lt) }

        // Duplicates are kept and empty sources are not dropped, so a profile returned by two
        // providers appears twice.
        val batchAggregator = create(
            lt = lt,
            limit = limit,
            providers = sources,
            filterEmpty = false,
            distinct = false
        )

        return batchAggregator
    }
}
