/*
 * Turns an action status property into success and failure callbacks. onSuccess and onFailure each
 * wrap their handler in a filter on the status subtype and pass it to one shared routine. If the
 * own lifetime has already ended, that routine calls the handler once with the current status.
 * Otherwise it observes the property until a status that is not in progress arrives. Handler
 * errors are logged, except for cancellation and interruption, which are rethrown.
 */
package circlet.vm

import java.util.concurrent.CancellationException

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.intersectLifetimes
import libraries.coroutines.extra.throwIfTerminated
import libraries.klogging.KLogger
import libraries.klogging.reportExceptionsAsWarnings
import runtime.reactive.Property

internal class VMResultHandlerImpl<T>(
    initialStatus: Property<out VMActionStatus<T?>?>,
    private val ownLifetime: Lifetime,
    private val log: KLogger
) : VMResultHandler<T> {

    /**
     * The cast is unchecked and only changes the static type, so a null status or null value is
     * not rejected at runtime.
     */
    private val status: Property<VMActionStatus<T>> =
        @Suppress("UNCHECKED_CAST")
        (initialStatus as Property<VMActionStatus<T>>)

    /**
     * Invokes given handler with each status until a finalized one arrives, then unsubscribes.
     * If the own lifetime is already terminated, the handler is invoked once, immediately, with the current status.
     */
    private fun onStatusFinalizationOrImmediately(handler: (VMActionStatus<T>) -> Unit, lifetime: Lifetime) {
        try {
            // Fails fast when the caller's lifetime has ended; whatever this throws goes through
            // logFailure below.
            lifetime.throwIfTerminated()

            // Once the own lifetime has ended, no further statuses are awaited, so the current
            // status is used even if it is still in progress; the subtype filters then ignore it.
            val alreadyTerminated = ownLifetime.isTerminated

            if (alreadyTerminated) {
                handler(status.value)
            }
            else {
                // The intersection ends when either lifetime ends, so the observer is dropped in
                // both cases as well as by the explicit terminate below.
                val subscriptionLifetime: LifetimeSource = ownLifetime.intersectLifetimes(lifetime)
                status.observe({ finalizedStatus ->
                                              try {
                                                  try {
                                                      handler(finalizedStatus)
                                                  }
                                                  catch (e: Throwable) {
                                                      logFailure(e)
                                                  }
                                              }
                                              finally {
                                                  // This runs in finally so that a throwing handler
                                                  // still ends the subscription on a final status; an
                                                  // in-progress status keeps it open.
                                                  if (finalizedStatus !is VMActionStatus.ActionInProgress) {
                                                      subscriptionLifetime.terminate()
                                                  }
                                              }
                                          }, subscriptionLifetime)
            }
        }
        catch (e: Throwable) {
            logFailure(e)
        }
    }

    private fun logFailure(e: Throwable) {
        // cancellation and interruption are propagated, other failures are only logged
        if (e is InterruptedException || e is CancellationException) {
            throw e
        }

        // A global switch, not the exception itself, chooses between warning and error level.
        if (reportExceptionsAsWarnings()) {
            log.warn(e)
        }
        else {
            log.error(e)
        }
    }

    override fun onSuccess(handler: (T) -> Unit, lifetime: Lifetime) {
        onStatusFinalizationOrImmediately({
                                              // Only a success status reaches the handler; a
                                              // failed status is skipped here but still ends the
                                              // subscription.
                                              if (it is VMActionStatus.ActionSuccess<T>) {
                                                  handler(it.value)
                                              }
                                          }, lifetime)
    }

    override fun onFailure(handler: (Throwable) -> Unit, lifetime: Lifetime) {
        onStatusFinalizationOrImmediately({
                                              // Only a failed status reaches the handler, which
                                              // receives its error.
                                              if (it is VMActionStatus.ActionFailed) {
                                                  handler(it.error)
                                              }
                                          }, lifetime)
    }
}
