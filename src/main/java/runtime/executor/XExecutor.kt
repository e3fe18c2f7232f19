/*
 * Counts work in progress under a lifetime: execute raises loadingCount before running the block
 * and lowers it in finally, so the count drops back even when the block throws or is cancelled.
 */
package runtime.executor

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

class XExecutor(override val lifetime: Lifetime) : Lifetimed {
    val loadingCount = PropertyImpl(0)

    init {
        map(loadingCount) { it > 0 }
    }

    fun release() {
        loadingCount.value--
    }

    suspend fun <T> execute(block: suspend () -> T): T {
        loadingCount.value++
        return try {
            block()
        } finally {
            release()
        }
    }
}
