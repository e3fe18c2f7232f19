package runtime.async

import libraries.coroutines.extra.delayFor

/**
 * Runs [block] up to [times] times until it succeeds, waiting 100 ms before the second try and
 * twice as long before each later one; the last failure is rethrown. Cancellation is not retried.
 */
suspend fun <T> backoff(times: Int, block: suspend () -> T): T {
    var wait = 100
    repeat(times - 1) {
        try {
            return block()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            delayFor(wait)
            wait *= 2
        }
    }
    return block()
}
