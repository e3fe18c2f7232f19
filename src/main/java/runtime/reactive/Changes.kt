package runtime.reactive

import libraries.collections.Collections
import libraries.coroutines.extra.Lifetime

/**
 * 作用: 通过Source的方法[forEach]监听值的变化
 */
class Changes<T> : Source<T> {
    private val sinks = Collections.newMutableSet<(T) -> Unit>()
    override fun forEach(sink: (T) -> Unit, lifetime: Lifetime) {
        // A terminated lifetime registers nothing, so no removal hook is needed.
        if(!lifetime.isTerminated) {
            val lifetimedSink = fun(newValue: T) {
                // Guards against delivery after termination but before the removal hook has run.
                if (!lifetime.isTerminated) {
                    sink(newValue)
                }
            }
            sinks.add(lifetimedSink)
            // Removes the wrapper, not the caller's sink, so the same sink can be registered under
            // several lifetimes.
            lifetime.onTermination {
                sinks.remove(lifetimedSink)
            }
        }
    }

    /**
     * Sends the current value to every sink; a failing sink is logged and the others still get it.
     */
    @Suppress("UNCHECKED_CAST")
    fun forceNotify(valueProvider: () -> T) = sinks.forEach(ForceNotify(valueProvider) as ((T) -> Unit) -> Unit)
}
