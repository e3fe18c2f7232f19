/*
 * Runs named suspend tasks in the background under one lifetime and counts how many are still
 * running. Cancellation is ignored, RPC and RPC timeout errors are logged as warnings, and any
 * other failure is logged as an app error. finishTask then lowers the count whatever the outcome.
 */
package circlet.android.domain.workspace

import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.logging.AppError
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.RpcException
import runtime.RpcTimeoutException

@Deprecated("")
class WorkspacesDaemonImpl(val lifetime: Lifetime) : WorkspacesDaemon {
    /**
     * Holds the number of tasks started but not yet finished, and is changed only under
     * synchronized(this).
     */
    private var taskCount = 0

    override fun launch(taskName: String, function: suspend (Lifetime) -> Unit) {
        if (logger.isDebugEnabled) {
            logger.debug("Launching new '$taskName' task.")
        }
        // Counted before launching, so a task that finishes at once never decrements a count that
        // is still zero.
        synchronized(this) { taskCount++ }
        lifetime.launchWithLifetime(backgroundContext) {
            try {
                function(lifetime)
            }
            catch (e: CancellationException) {
                // nothing to log
            }
            catch (e: Throwable) {
                if (e is RpcException || e is RpcTimeoutException) {
                    if (logger.isWarnEnabled) {
                        logger.warn("Rpc error during '$taskName'.", e)
                    }
                }
                else {
                    logger.error(AppError("Unexpected exception during '$taskName'.", e))
                }
            }
            finally {
                finishTask(taskName)
            }
        }
    }

    private fun finishTask(taskName: String) {
        if (logger.isTraceEnabled) {
            logger.trace("Finishing '$taskName' task.")
        }
        synchronized(this) {
            // A zero count here means more finishes than launches, so it fails loudly rather than
            // going negative.
            if (taskCount == 0) error("Attempting to finish more tasks than started.")
            taskCount--
        }
    }
}
