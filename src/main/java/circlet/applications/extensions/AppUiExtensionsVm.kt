package circlet.applications.extensions

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import runtime.reactive.Property

interface AppUiExtensionsVm {
    /**
     * Reactive list of top-level page extensions that observers can follow.
     */
    val topLevelPageExtensions: Property<List<TopLevelPageUiExtensionInternal>>

    /**
     * Suspends until the extensions have been loaded once, or a second has passed.
     */
    suspend fun awaitLoaded()
}
