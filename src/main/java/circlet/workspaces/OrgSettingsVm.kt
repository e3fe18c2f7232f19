package circlet.workspaces

import runtime.reactive.PropertyImpl

internal interface OrgSettingsVm {
    /**
     * Star projection hides the value type; callers only get the property itself, not typed
     * writes.
     */
    val property: PropertyImpl<*>
}
