package libraries.async

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Maps each item in a collection asynchronously
 * @param T the type of input items
 * @param R the type of mapped items
 * @param concurrency the maximum number of transforms to handle at once
 * @param items the input collection to map from
 * @param transform a mapping function to apply to each item in the input collection (should be asynchronous)
 */
suspend fun <T, R> mapAsync(
    concurrency: Int?,
    items: Iterable<T>,
    transform: suspend (T) -> R,
): List<R> = coroutineScope {
    // A null concurrency means no limit: every transform starts at once. A concurrency of zero or
    // less makes the Semaphore constructor throw before any work starts.
    val semaphore = concurrency?.let(::Semaphore) ?: libraries.async.FakeSemaphore
    // Results keep input order, since each deferred is awaited in list order; the first failure
    // cancels the remaining transforms.
    items.map {
        async {
            semaphore.withPermit { transform(it) }
        }
    }.map { deferred -> suspendAware { deferred.await() } }
}

/**
 * Runs [block] with an exception that records the caller's stack trace.
 * If [block] fails, that exception is attached as suppressed to the thrown one.
 */
suspend fun <T> suspendAware(block: suspend (Throwable) -> T): T {
    // Created here so its stack trace records the awaiting caller, which the coroutine's own trace
    // would otherwise lose.
    val trace = Exception()
    try {
        return block(trace)
    } catch (e: Throwable) {
        e.addSuppressed(trace)
        throw e
    }
}
