/*
 * Runs an action's suspend block in a coroutine bound to a per-call lifetime and reports progress
 * through reactive status. actionAsync picks the parent lifetime by action type, applies the
 * execution policy to any earlier run, then launches the block. Each run writes its outcome both
 * to the shared status and to a per-call property behind the returned handler, while failure and
 * loading read the throttled status.
 */
package circlet.vm

import java.util.concurrent.CancellationException
import kotlin.math.max
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.immutable

internal open class VMActionImpl<T>(val parameters: VMActionParameters) : VMAction<T>, Lifetimed {
    /**
     * Lifetime of the latest run; it is terminated when that run ends, so being non-null does not
     * mean a run is active.
     */
    var currentLifetime: LifetimeSource? = null
    override val lifetime: Lifetime
        get() = parameters.lifetime

    val status: PropertyImpl<VMActionStatus<T>> = PropertyImpl(VMActionStatus.ActionIdle)

    // Delays status changes: leaving "in progress" waits until 400 ms have passed, entering it waits 100 ms
    val throttledStatus = status.extendValue(parameters.lifetime) { prevValue, nextValue, since ->
        val actionInProgressDelay = 400
        when {
            // Example: leaving progress 150 ms after entering it waits 250 ms more; at 400 ms or
            // later the wait is 0.
            prevValue is VMActionStatus.ActionInProgress ->  max(0, actionInProgressDelay - since)
            nextValue is VMActionStatus.ActionInProgress ->  100
            else -> 0
        }
    }

    val failure: Property<Throwable?> = derived(false) {
        when (val current = read(throttledStatus)) {
            is VMActionStatus.ActionFailed -> current.error
            else -> null
        }
    }

    val loading: Property<Boolean> = derived(false) {
        read(throttledStatus) is VMActionStatus.ActionInProgress
    }

    fun actionAsync(block: suspend () -> T) : VMResultHandler<T> {
        val lifetime = when (parameters.actionType) {
            VMActionType.GlobalAction -> parameters.client.lifetime
            VMActionType.ScreenAction -> parameters.lifetime
        }

        val currentLifetime1 = lifetime.makeAsyncNestedOrTerminated()
        val clever = parameters.execution
        when (clever) {
            VMActionExecution.Latest -> {
                currentLifetime?.terminate()
                currentLifetime = null
            }
            VMActionExecution.Current -> {
                val p = currentLifetime
                // An earlier lifetime that is still open means a run is active, so this call's
                // lifetime is ended and an idle handler on a terminated lifetime is returned;
                // block never runs.
                if (p != null && !p.isTerminated) {
                    currentLifetime1.terminate()
                    return VMResultHandlerImpl(immutable(VMActionStatus.ActionIdle), Lifetime.Terminated, parameters.log)
                }
            }
        }

        currentLifetime = currentLifetime1

        val resultStatus = PropertyImpl<VMActionStatus<T>>(VMActionStatus.ActionInProgress)
        val handler = VMResultHandlerImpl(resultStatus, currentLifetime1, parameters.log)
        // status is shared by all runs of the action, while resultStatus belongs only to this
        // call's handler.
        launchWithLifetime(currentLifetime1, parameters.context, start = parameters.start) {
            status.value = VMActionStatus.ActionInProgress
            try {
                val result = block()
                val successStatus = VMActionStatus.ActionSuccess(result)
                status.value = successStatus
                resultStatus.value = successStatus
            }
            catch (cancel: CancellationException) {
                status.value = VMActionStatus.ActionIdle
                resultStatus.value = VMActionStatus.ActionIdle
                throw cancel
            }
            catch (error: Throwable) {
                parameters.log.error(error)
                val failStatus = VMActionStatus.ActionFailed(error)
                status.value = failStatus
                resultStatus.value = failStatus
            }
            finally {
                // Ending the lifetime after every outcome is what lets the next Current call pass
                // its isTerminated check.
                if (!currentLifetime1.isTerminated) {
                    currentLifetime1.terminate()
                }
            }
        }

        return handler
    }
}
