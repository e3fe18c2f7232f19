package runtime.reactive

import libraries.coroutines.extra.Lifetime

interface Property<out T> : Source<T> {
    val source: Source<T>

    /**
     * The later values only, without the current one; the same as [source].
     */
    val changes: Source<T>
        get() = source
    /**
     * Implementations decide whether the current value is also pushed on subscription.
     */
    override fun observe(sink: (T) -> Unit, lifetime: Lifetime) = forEach(lifetime, sink)
    val value: T
    companion object {
        /** A mutable property, as [mutablePropertyOf]. */
        fun <T> createMutable(value: T): PropertyImpl<T> = mutablePropertyOf(value)
    }
}
