/*
 * Constant property: observe calls the sink once, synchronously, unless the lifetime has already
 * terminated; source is NoopSource.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

open class ImmutablePropertyImpl<T>(final override val value: T) : Property<T> {
    final override val source: Source<T>
        get() = NoopSource

    final override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) return
        sink(value)
    }

    final override fun toString() = "{$value}"
}
