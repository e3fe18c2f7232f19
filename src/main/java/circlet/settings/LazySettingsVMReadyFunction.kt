/*
 * A two-argument function giving the view model's ready property, or, for a null view model, a new
 * property already set to true.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

class LazySettingsVMReadyFunction : Function2<Lifetimed, SettingsVM?, PropertyImpl<Boolean>> {
    override fun invoke(lifetimed: Lifetimed, vm: SettingsVM?): PropertyImpl<Boolean> {
        return vm?.ready ?: PropertyImpl<Boolean>(true)
    }
}
