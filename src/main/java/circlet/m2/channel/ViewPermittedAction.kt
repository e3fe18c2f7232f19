package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatcher

/**
 * Runs [load] in a coroutine of each period's lifetime while viewing is permitted, so the load and
 * what it observes end with that period.
 */
class ViewPermittedAction(private val load: suspend (Lifetime) -> Unit) : (Lifetime, Boolean) -> Unit {
    override fun invoke(lifetime: Lifetime, viewPermitted: Boolean) {
        if (!viewPermitted) return
        launch(lifetime, dispatcher) {
            load(lifetime)
        }
    }
}
