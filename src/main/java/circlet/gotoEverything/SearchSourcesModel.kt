/*
 * Keeps a registry of provider factories and turns them into batch-source providers for one
 * context. Factories are registered first. Then collectProviders calls every factory with the same
 * context, lifetime and telemetry.
 */
package circlet.gotoEverything

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

abstract class SearchSourcesModel<TContext> {

    /**
     * Factories in this list may return null, and collectProviders drops those results.
     */
    private val providerFactories = arrayListOf<(TContext, Lifetime, Telemetry?) -> BatchSourceProvider<out SortableItem, *>?>()
    /**
     * Each factory in this list returns a list of GotoItem providers, and the lists are flattened
     * when collected.
     */
    private val providersFactories = arrayListOf<(TContext, Lifetime, Telemetry?) -> List<BatchSourceProvider<GotoItem, *>>>()

    /**
     * The TTag type is not kept once the factory is stored in the list.
     */
    fun <TTag> registerProvider(provider: (context: TContext, lifetime: Lifetime, telemetry: Telemetry?) -> BatchSourceProvider<out SortableItem, TTag>?) {
        providerFactories += provider
    }

    fun registerProviders(provider: (context: TContext, lifetime: Lifetime, telemetry: Telemetry?) -> List<BatchSourceProvider<GotoItem, *>>) {
        providersFactories += provider
    }

    fun collectProviders(
        context: TContext,
        lifetime: Lifetime,
        telemetry: Telemetry?
    ): List<BatchSourceProvider<*, *>> {
        val runtimeProviders = providerFactories.mapNotNull { it(context, lifetime, telemetry) }
        val providers = providersFactories.flatMap { it(context, lifetime, telemetry) }
        // Providers from list factories come first, then those from single factories, each group
        // in registration order.
        return providers + runtimeProviders
    }
}
