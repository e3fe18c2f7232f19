package runtime.reactive

import java.util.concurrent.CancellationException

/**
 * Runs [block]; a failure goes to [onError], while interruption and cancellation are only logged
 * at debug level.
 */
fun catchWithCancellationSuppress(onError: (Throwable) -> Unit, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        if (e is InterruptedException || e is CancellationException) {
            if (log.isDebugEnabled()) log.debug(Throwable("Exception caught in catchWithCancellationSuppress", e))
        } else {
            onError(e)
        }
    }
}
