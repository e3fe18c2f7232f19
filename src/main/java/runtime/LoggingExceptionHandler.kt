/*
 * Handles uncaught coroutine exceptions by the kind of exception. Out-of-memory errors log a
 * thread dump, up to a limit. Cancellation and lifetime-termination exceptions are dropped
 * silently. Any other exception is logged together with the coroutine's name.
 */
package runtime

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import libraries.coroutines.extra.LifetimeTerminatedException
import libraries.klogging.KLogger
import runtime.system.JStack

class LoggingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val logger: KLogger,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when {
            // The counter lives in CoroutineExceptionLogger and is shared by every handler. It
            // increases even when error logging is off, so after five such errors anywhere in the
            // process, later ones are never dumped.
            exception is OutOfMemoryError -> {
                // Only the first five out-of-memory errors are logged, as a thread dump.
                if (CoroutineExceptionLogger.errorCount.incrementAndGet() <= 5) {
                    if (logger.isErrorEnabled()) {
                        // Logs a dump of all threads instead of the exception itself.
                        val text = JStack.dumpThreads()
                        logger.error(text)
                    }
                }
            }
            // Coroutine cancellations use this exception type, so normal cancellation is never
            // logged.
            exception is CancellationException -> {
                // Ignored.
            }
            exception is LifetimeTerminatedException -> {
                // Ignored.
            }
            else -> {
                if (logger.isErrorEnabled()) {
                    // Falls back to "unnamed" when the context has no CoroutineName.
                    val name = context[CoroutineName]?.name ?: "unnamed"
                    logger.error("Unhandled exception in $name coroutine", exception)
                }
            }
        }
    }
}
