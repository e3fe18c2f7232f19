/*
 * Builds the goto list state. Providers are collected once from GotoSources. Each time the list
 * state calls its factory, every provider becomes a batch source, a pinned-actions source is
 * placed in front, and all of them are merged into one source.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.providers.GotoPinnedActions
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.PropertyImpl

suspend fun gotoListState(): GotoListState {
    val workspace: Workspace = TODO()
    val telemetry: Telemetry = TODO()
    // With both presentations null, the secondary presentation is never CHATS, so advanced search
    // in this context depends only on the feature flag.
    val vGotoSourceContext = GotoSourceContext(workspace, null, null)
    val providers = GotoSources.instance.collectProviders(vGotoSourceContext)
    // It is called with a fresh lifetime and matcher. The providers list is reused, but new batch
    // sources are made on each call, and the pinned actions receive those sources.
    fun makeBatchSource(
        lt: Lifetime,
        pattern: PatternMatcher
    ) = providers.mapTo(ArrayList<BatchSourceProvider<*, *>>()) {
        GotoSources.instance.createBatchSource(lt, workspace, it, pattern, telemetry)
    }.let { srcs ->
        val s = BatchSourceOverProvider(
            GotoPinnedActions(lt, vGotoSourceContext, srcs),
            pattern,
            lt,
            telemetry
        )
        // pinned actions go first
        listOf(s) + srcs
    }.let { srcs ->
        runtime.batchSource.create(lt, 0, srcs, complete = true)
    }

    // The text starts empty with no debounce. Each matcher made by the factory reads the flag's
    // current value to choose full-match mode.
    return filteredListStateOnBatchSourceAggregator(
        debounceMs = 0,
        textProperty = PropertyImpl(""),
        matcherFactory = {
            it.createMatcher(
                isFullMatchModeEnabled = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoMentionsNewMatchAlgorithm).value
            )
        },
        batchSourceFactory = ::makeBatchSource
    )
}
