/*
 * Suspends an awaiting coroutine on a source until a condition function resumes it. Each emitted
 * value goes to that function along with a wrapping continuation. The wrapper lets a resume
 * through only if it wins the shared atomic flag. It then terminates the subscription lifetime
 * before resuming the real coroutine, so no further values arrive. Cancelling the coroutine
 * terminates the same lifetime and runs the optional cancel callback.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import libraries.coroutines.extra.LifetimeSource
import runtime.async.KAtomicBoolean

private class AwaitSuspender<T : Any, R>(
        private val source: Source<T>,
        private val lifetimeSource: LifetimeSource,
        private val onCancel: (() -> Unit)?,
        private val atomicBoolean: KAtomicBoolean,
        private val function: (T, Continuation<R>) -> Unit
) : (Any?) -> Unit {
    override fun invoke(continuation: Any?) {
        // The caller must pass a CancellableContinuation; any other object fails this cast.
        val cont = continuation as CancellableContinuation<R>

        // Resumes the original continuation at most once and terminates the subscription.
        val cleaningContinuation = object : Continuation<R> {
            override val context get() = cont.context

            override fun resumeWith(result: kotlin.Result<R>) {
                if (atomicBoolean.trySetTrue()) {
                    // The lifetime may already be terminated, for example by the cancellation
                    // handler below; then only a warning is logged and nothing resumes.
                    if (lifetimeSource.isTerminated) {
                        if (log.isWarnEnabled()) {
                            log.warn("Attempting to resume already completed source.await().")
                        }
                    } else {
                        lifetimeSource.terminate()
                        cont.resumeWith(result)
                    }
                }
            }
        }

        source.subscribe(handler = { value ->
            function(value, cleaningContinuation)
        }, lifetime = lifetimeSource)

        // Registered after subscribing; cancelling the awaiting coroutine terminates the
        // subscription and runs the cancel callback.
        cont.invokeOnCancellation {
            lifetimeSource.terminate()
            onCancel?.invoke()
        }
    }
}
