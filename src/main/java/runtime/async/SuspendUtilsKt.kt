@file:JvmName("SuspendUtilsKt")

package runtime.async

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.plusAssign

/**
 * Suspends until the block resumes the continuation, or fails with CancellationException once the
 * lifetime ends first.
 */
suspend fun <TResult> suspendCancellableCoroutine(
    lifetime: Lifetime,
    block: (CancellableContinuation<TResult>) -> Unit
): TResult {
    if (lifetime.isTerminated) {
        throw CancellationException("Lifetime terminated.")
    }

    // Nested lifetime lets the cancel callback be detached in finally without touching the parent.
    val lf = lifetime.makeAsyncNestedOrTerminated()

    try {
        return suspendCancellableCoroutine<TResult> { continuation ->
            // Cancels the continuation while the block runs if the nested lifetime ends
            val cb = {
                continuation.cancel(CancellationException("Lifetime terminated."))
                Unit
            }
            // The callback stays registered only while the block runs; afterwards, ending the
            // lifetime no longer cancels.
            lf += cb

            block(continuation)

            lf -= cb
        }
    } finally {
        // Runs on success, failure and cancellation alike, so the nested lifetime never outlives
        // the call.
        lf.terminate()
    }
}

/**
 * Runs [block] on the background dispatcher and returns its result.
 */
suspend fun <T> runBackgroundExpr(block: suspend () -> T): T = kotlinx.coroutines.withContext(runtime.backgroundDispatcher) { block() }
