/*
 * Builds the list state for the search dialog. Providers are gathered once from the context. Each
 * time the aggregator makes a matcher for a pattern, every provider is wrapped with that matcher
 * and the wrappers are combined into a single batch source.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.create
import runtime.batchSource.filteredListStateAggregator
import runtime.matchers.createMatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitValue

suspend fun searchDialogListState(
    lifetime: Lifetime,
    context: SearchContext,
    providersLimit: Int,
    telemetry: Telemetry?
): FilteredListStateAggregator {
    // Collected once per call, outside the lambdas, so every pattern reuses the same provider
    // list.
    val sources = AdvancedSearchDialogSources.collectProviders(context, lifetime, telemetry)
    val workspace = context.workspace

    return filteredListStateAggregator(
        lifetime,
        PropertyImpl(""),
        100,
        // the feature flag is read anew for every pattern
        { pattern -> createMatcher(pattern, workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoMentionsNewMatchAlgorithm).value, 10) },
        { lt, matcher ->
            awaitValue(workspace.stars.state, lifetime)

            // Wrappers are built afresh for each matcher and tied to the lifetime lt passed with
            // it, not to the outer lifetime.
            val localProvidersImpl = sources.map { BatchSourceOverProvider(it, matcher, lt, telemetry) }

            // providersLimit from the caller is passed through here unchanged.
            create(lt, providersLimit, localProvidersImpl, true, true)
        }
    )
}
