/*
 * Collects values from a source into lists handed to the action once per interval. The first value
 * after a delivery starts a new batch and launches a coroutine bound to the lifetime. That
 * coroutine waits intervalMs, then copies and clears the batch under a lock on the source before
 * calling the action. Appends and the swap share that lock.
 */
package runtime.reactive

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime

class BatchedSource<T>(
    private val source: Source<T>,
    private val intervalMs: Long,
    private val context: CoroutineContext
) : Source<List<T>> {

    override fun forEach(action: (List<T>) -> Unit, lifetime: Lifetime) {
        var batch: MutableList<T>? = null
        // The locked block yields true only when this value opened a new batch, so each batch
        // launches exactly one delivery coroutine.
        val consumer = { value: T ->
            val first = synchronized(source) {
                val alias = batch ?: run {
                    batch = mutableListOf(value)
                    return@synchronized true
                }
                alias.add(value)
                false
            }
            // The first value of a batch schedules its delivery after the interval
            if (first) {
                launchWithLifetime(lifetime, context, "Batch source") {
                    delayFor(intervalMs.toInt())
                    if (lifetime.isTerminated) return@launchWithLifetime
                    // Setting batch to null under the same lock makes values arriving after the
                    // copy start a fresh batch and schedule their own delivery.
                    val list = synchronized(source) {
                        val copy = batch?.toList()
                        batch = null
                        copy
                    }
                    list?.let { action(it) }
                }
            }
        }
        throw NullPointerException()
    }
}
