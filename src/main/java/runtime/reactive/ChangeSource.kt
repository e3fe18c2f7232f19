package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Holds no upstream source, so subscribing throws and the change sink never runs.
 */
class ChangeSource : Source<Unit> {
    override fun forEach(action: (Unit) -> Unit, lifetime: Lifetime) {
        val sink: (Any?, Any?) -> Unit = { previous, current ->
            if (previous == null && null == current) action(Unit)
        }
        // No upstream source is held, so subscribing always fails.
        throw NullPointerException()
    }
}
