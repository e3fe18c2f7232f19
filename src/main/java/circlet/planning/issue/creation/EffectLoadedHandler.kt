/*
 * Reacts to a loading value; only a Loaded result is read, as a draft view model, and logged.
 */
package circlet.planning.issue.creation

import runtime.reactive.LoadingValue

class EffectLoadedHandler : (LoadingValue<*>) -> Unit {

    override fun invoke(it: LoadingValue<*>) {
        when (it) {
            is LoadingValue.Loaded -> {
                // The cast throws if the loaded value is not an IssueDraftVM.
                val draft = it.value as IssueDraftVM
                IssueDraftsVMImpl.logger.debug { "put initial draft in cache" }
            }
            else -> {}
        }
    }

}
