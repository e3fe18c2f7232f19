/*
 * Implements Computed with NoopSource as its source; observe hands the current value to the sink
 * once, right away, unless the lifetime has ended.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class ConstComputed<T> : Computed<T> {
    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() = null as T

    override val source: Source<T> get() = NoopSource
    override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
        if (!lifetime.isTerminated) {
            sink(value)
        }
    }
}
