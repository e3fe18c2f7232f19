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
            // The callback stays registered until the continuation completes, so ending the
            // lifetime cancels it even after the block returns.
            lf += cb

            block(continuation)

            if (!continuation.isActive) lf -= cb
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
