package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNestedOrTerminated

/**
 * Hands out lifetimes nested in [parent], one at a time: each new one ends the one before it.
 */
class SequentialLifetimes(private val parent: Lifetime) {
    private var current: LifetimeSource? = null

    fun next(): LifetimeSource {
        terminateCurrent()
        return parent.makeNestedOrTerminated().also { current = it }
    }

    fun terminateCurrent() {
        val previous = current
        current = null
        previous?.terminate()
    }
}
