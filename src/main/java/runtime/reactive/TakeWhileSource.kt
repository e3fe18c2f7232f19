/*
 * Relays upstream values to a sink until the predicate first fails. It subscribes upstream under a
 * lifetime made from the caller's, and on the first failing value it terminates only that
 * lifetime, not the caller's.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeContext
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class TakeWhileSource<T : Any>(
    private val predicate: (T) -> Boolean,
    private val upstream: PropertyImpl<T>,
) : Source<T> {
    // The first value that fails the predicate is still delivered before the subscription ends.
    private val inclusive: Boolean = true

    override fun subscribe(sink: (T) -> Unit, lifetime: Lifetime) {
        // An already terminated lifetime gets no upstream subscription at all.
        if (lifetime.isTerminated) {

            return
        }

        LifetimeContext(lifetime)
        val nested = lifetime.makeAsyncNestedOrTerminated()

        upstream.subscribe({ v ->
            val predicateResult = this.predicate(v)

            // With predicate v < 3 and values 1, 2, 5, the sink gets 1, 2 and 5, and then 5
            // terminates nested.
            if (predicateResult || this.inclusive) {
                sink(v)
            }

            if (!predicateResult) {
                nested.terminate()
            }
        }, nested)
    }
}
