/*
 * Serves a paged list as reactive loading, more-items and element properties; doMore runs its work
 * under a mutex, treating cancellation apart from other failures.
 */
package circlet.platform.client.pagedListImpl

import circlet.platform.client.XBasicFlux
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import java.util.concurrent.CancellationException

internal class PagedListImpl<T : Any?> : XBasicFlux<T> {

    /**
     * withLock makes a second doMore caller suspend until the first releases, so runs never
     * overlap.
     */
    private val mutex = Mutex()

    init {
        TODO()
    }

    override val loadingState: MutableProperty<Boolean>
        get() = TODO()
    override val hasMoreItems: Property<Boolean>
        get() = TODO()

    override val elements: Property<RefComparableList<T>>
        get() = TODO()

    suspend fun doMore(): Boolean {
        return mutex.withLock {
            try {
                TODO()
            } catch (e: Throwable) {
                // cancellation is logged and passed on, other failures are handled here
                if (e is CancellationException) {
                    logger.info("Cancelled")
                    // Rethrowing keeps coroutine cancellation propagating instead of ending here.
                    throw e
                }
                TODO()
            } finally {
                // Runs on success and on every failure, including rethrown cancellation, while the
                // lock is still held.
                println("finally")
            }
        }
    }

    override suspend fun loadNextPage(): Boolean { TODO() }

    fun reset() { TODO() }
}
