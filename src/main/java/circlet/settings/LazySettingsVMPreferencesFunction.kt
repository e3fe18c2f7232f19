/*
 * A two-argument function that returns the given view model's effective preferences, and throws
 * NullPointerException when the view model is null.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

class LazySettingsVMPreferencesFunction : Function2<Lifetimed, SettingsVM?, Property<SettingsVM.ChannelPreferencesOrDefaults>> {
    override fun invoke(lifetimed: Lifetimed, vm: SettingsVM?): Property<SettingsVM.ChannelPreferencesOrDefaults> {
        return vm?.effectivePreferences ?: throw NullPointerException()
    }
}
