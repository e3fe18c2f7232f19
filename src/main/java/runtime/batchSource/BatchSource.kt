/*
 * Declares a source that items are requested from and then taken one at a time. Its loading,
 * failure, exhaustion and change state can be observed.
 */
package runtime.batchSource

import runtime.reactive.Property
import runtime.reactive.Source

interface BatchSource<T> {
    fun request(amount: Int)
    suspend fun awaitNext(): T?
    fun pop(): T?

    val isReady: Boolean
    val isFailed: Property<Boolean>
    val isExhausted: Property<Boolean>
    val isLoading: Property<Boolean>

    val sizeChanges: Source<Int>
    val changes: Source<Unit>

    fun reset()
}
