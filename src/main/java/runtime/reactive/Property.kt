package runtime.reactive

import libraries.coroutines.extra.Lifetime

interface Property<out T> : Source<T> {
    val source: Source<T>
    /**
     * Implementations decide whether the current value is also pushed on subscription.
     */
    override fun observe(sink: (T) -> Unit, lifetime: Lifetime)
    val value: T
    companion object
}
