package runtime.reactive

import java.util.concurrent.CopyOnWriteArrayList
import libraries.coroutines.extra.Lifetime

/**
 * Delivers each fired value to the sinks subscribed at that moment, in subscription order; a sink
 * leaves when its lifetime ends.
 */
open class SignalImpl<T> : Signal<T> {
    private val sinks = CopyOnWriteArrayList<(T) -> Unit>()

    override fun forEach(sink: (T) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) return
        // A wrapper per subscription, so the same sink can be subscribed under several lifetimes.
        val entry: (T) -> Unit = { if (!lifetime.isTerminated) sink(it) }
        sinks.add(entry)
        lifetime.onTermination { sinks.remove(entry) }
    }

    override fun fire(value: T) {
        for (sink in sinks) sink(value)
    }
}
