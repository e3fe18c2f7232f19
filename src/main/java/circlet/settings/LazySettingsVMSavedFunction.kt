/*
 * A two-argument function giving the view model's saved state, or, for a null view model, a new
 * property that starts as ActionState.Pending.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.ActionState
import runtime.reactive.PropertyImpl

class LazySettingsVMSavedFunction : Function2<Lifetimed, SettingsVM?, PropertyImpl<ActionState>> {
    override fun invoke(lifetimed: Lifetimed, vm: SettingsVM?): PropertyImpl<ActionState> {
        return vm?.saved ?: PropertyImpl<ActionState>(ActionState.Pending)
    }
}
