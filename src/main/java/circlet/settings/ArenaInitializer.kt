/*
 * Clears the view model's settings, applies every entry of the map, and keeps applying later
 * non-null changes while the view model's lifetime lasts.
 */
package circlet.settings

import circlet.client.api.ProfileSetting
import runtime.reactive.ObservableMutableMap

internal class ArenaInitializer(val impl: ProfileSettingsVMImpl, val map: ObservableMutableMap<String, ProfileSetting>) :
    (ObservableMutableMap<String, ProfileSetting>) -> Unit {
    override fun invoke(bulk: ObservableMutableMap<String, ProfileSetting>) {
        impl.settings.clear()
        map.change.subscribe({
            val value = it.newValue
            // Removals carry a null new value and are ignored, so only additions and updates are
            // applied and recorded as pending.
            if (value != null) {
                impl.applyProfileSetting(value)
                impl.pendingChanges[it.key] = value
            }
        }, impl.lifetime)
        for ((k, c) in map) {
            impl.applyProfileSetting(c)
        }

    }

}
