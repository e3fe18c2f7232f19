/*
 * Wraps suspending work so that cancellation and failure go to separate handlers, and runs a retry
 * loop around a deferred job. On each failure the loop reports a state carrying cancel and retry
 * callbacks, then suspends in cancelOrProceed until one of them is invoked. Retry starts a fresh
 * async job with its own progress property. Cancellation is always rethrown, never treated as a
 * failure.
 */
package circlet.services.upload

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.setter

internal suspend fun <T> awaitCatching(
    block: suspend () -> T,
    failureHandler: (Throwable) -> T,
    cancellationHandler: (CancellationException) -> T
): T = try {
    block()
} catch (cancellationException: CancellationException) {
    // The CancellationException clause must come first, since it is also a Throwable and would
    // otherwise reach failureHandler.
    cancellationHandler(cancellationException)
} catch (throwable: Throwable) {
    failureHandler(throwable)
}

internal suspend fun <T> awaitHandlingCancellation(
    block: suspend () -> T,
    cancellationHandler: (CancellationException) -> T
): T = try {
    block()
} catch (cancellationException: CancellationException) {
    cancellationHandler(cancellationException)
}

internal suspend fun <T> awaitHandlingFailure(
    block: suspend () -> T,
    failureHandler: (Throwable) -> T
): T = try {
    block()
} catch (cancellationException: CancellationException) {
    // Rethrown so that coroutine cancellation keeps propagating instead of being reported as a
    // failure.
    throw cancellationException
} catch (throwable: Throwable) {
    failureHandler(throwable)
}

internal suspend fun <T> repeatUntilSuccessOrCancellation(
    job: Deferred<T>,
    onFailure: (Throwable) -> Unit = {},
    scope: CoroutineScope,
    createDownloadingState: (onCancel: () -> Unit, Property<Double>) -> T,
    createFailureState: (() -> Unit, onRetry: () -> Unit, Throwable) -> T,
    action: suspend (progress: (Double) -> Unit) -> T,
    notify: (T) -> Unit
): T {
    var currentJob = job
    while (true) {
        try {
            return currentJob.await()
        } catch (cancellationException: CancellationException) {
            // cancellation is not required to be handled here
            throw cancellationException
        } catch (other: Throwable) {
            // in the case of failure we notify user about that, supply notification with retry button and continue wait the job to be resolved (succeeded od failed)
            onFailure(other)
            
            // waiting or the moment user press retry or cancel button
            cancelOrProceed { onCancel: () -> Unit, onRetry: () -> Unit ->
                notify(createFailureState(onCancel, onRetry, other))
            }

            // retrying starting a new job
            val downloadProgress = PropertyImpl(0.0)

            // The SupervisorJob under the scope's job stops a failing retry from cancelling the
            // scope, while cancelling the scope still cancels the retry. The retry's failure then
            // surfaces at await on the next pass.
            currentJob = scope.async(SupervisorJob(scope.coroutineContext.job)) {
                action(downloadProgress.setter)
            }

            notify(createDownloadingState(currentJob::cancel, downloadProgress))
        }
    }
}

internal suspend fun cancelOrProceed(action: (onCancel: () -> Unit, onRetry: () -> Unit) -> Unit) {
    // Suspends until a callback is invoked. onCancel cancels the continuation, so a
    // CancellationException leaves this call and the retry loop. onRetry resumes it.
    suspendCancellableCoroutine<Unit> { continuation ->
        action(
            { continuation.cancel() },
            { continuation.resume(Unit) }
        )
    }
}
