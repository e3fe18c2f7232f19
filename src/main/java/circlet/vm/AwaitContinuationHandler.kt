/*
 * Wraps a cancellable coroutine continuation in a callback that takes a Result, so that a value or
 * failure passed to the callback resumes the suspended caller.
 */
package circlet.vm

import kotlinx.coroutines.CancellableContinuation

internal class AwaitContinuationHandler(private val continuation: CancellableContinuation<Any?>) : (Result<Any?>) -> Unit {
    /**
     * Guards against calling resumeWith a second time, which a CancellableContinuation rejects by
     * throwing.
     */
    private var resumed = false

    override fun invoke(result: Result<Any?>) {
        // the continuation is resumed at most once, later results are skipped
        if (!resumed) {
            resumed = true
            continuation.resumeWith(result)
        }
    }
}

internal class AwaitSubscription : (CancellableContinuation<Any?>) -> Unit {
    override fun invoke(continuation: CancellableContinuation<Any?>) {
        AwaitContinuationHandler(continuation)
        throw NullPointerException()
    }
}
