/*
 * Merges several contact providers into one aggregated source for a pattern matcher. Each provider
 * becomes a GotoSources batch source for the workspace, bound to the lifetime.
 */
package circlet.code

import circlet.gotoEverything.GotoSources
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.aggregateBatchSources
import runtime.matchers.PatternMatcher

private class FilteredListSourcesLoader(
    private val providers: List<BatchSourceProvider<ShareCodeLineContactListItem, out Comparable<*>>>,
    private val workspace: Workspace
) {
    suspend operator fun invoke(lifetime: Lifetime, matcher: PatternMatcher) = aggregateBatchSources(
        lifetime,
        sources = providers.map { GotoSources.instance.createBatchSource(lifetime, workspace, it, matcher, null) }
    )
}
