/*
 * Batches source values into list emissions: a value arriving at an empty buffer starts a delayed
 * coroutine, later values join that buffer, and after delayFor(100) the whole buffer is published.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import runtime.backgroundContext
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

fun <T> Lifetimed.throttle(source: Source<T>) : PropertyImpl<List<T?>> {
    val context = backgroundContext()

    var buffer = mutableListOf<T?>()
    val result = PropertyImpl<List<T?>>(listOf())

    source.subscribe({ value ->
        if(buffer.isEmpty()) {
            // the first value of a batch starts the timer that flushes the buffer
            launchWithLifetime(lifetime, context, "Throttle source") {
                delayFor(100)
                // Once the lifetime has ended, the flush is skipped and nothing is published.
                if (!this@throttle.lifetime.isTerminated) {
                    result.value = buffer
                    // The buffer is replaced, not cleared, so later values never change the list
                    // just published.
                    buffer = mutableListOf()
                }
            }
        }

        buffer.add(value)
    }, lifetime)

    return result
}
