package circlet.applications.extensions

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import runtime.reactive.Property

interface TopLevelPageExtensionsStateVm {
    /**
     * Each top-level page extension with whether the member has it switched on.
     */
    val uiExtensionToEnabled: Property<List<Pair<TopLevelPageUiExtensionInternal, Boolean>>>
}
