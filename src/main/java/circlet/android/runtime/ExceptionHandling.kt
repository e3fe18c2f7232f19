/*
 * Routes uncaught coroutine exceptions through a CoroutineExceptionHandler. A fixed list of known
 * exception types and lifetime-ended errors are only logged. Everything else goes to the caller's
 * handler.
 */
package circlet.android.runtime

import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.RpcDeserializerException
import com.jetbrains.space.BuildConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import libraries.coroutines.extra.LifetimeTerminatedException
import libraries.klogging.KLogger
import runtime.RpcException
import runtime.net.XHRException

/**
 * Matched with isInstance, so subclasses of these types count as known too.
 */
val knownExceptionTypes: List<Class<out Throwable>> = listOf(
    CancellationException::class.java,
    XHRException::class.java,
    LifetimeTerminatedException::class.java,
    RpcException::class.java,
    UnresolvedReferenceException::class.java,
    RpcDeserializerException::class.java
)

fun ExceptionHandler(logger: KLogger, handler: (Throwable) -> Unit): CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception ->
        val lifetimeTerminated = (exception is IllegalStateException && exception.message?.contains("lifetime") == true) ||
                exception is LifetimeTerminatedException
        // When the build flag is on, any exception except a lifetime end is rethrown from the
        // handler rather than logged.
        if (BuildConfig.CRASH_ON_BACKGROUND_EXCEPTION && !lifetimeTerminated) {
            throw exception
        }

        if (knownExceptionTypes.any { it.isInstance(exception) } || lifetimeTerminated) {
            // Network, RPC and unresolved-reference failures are logged as errors; the other known
            // ones, such as cancellation, are logged as warnings.
            if (exception is RpcException || exception is XHRException || exception is UnresolvedReferenceException) {
                logger.error(exception)
            } else {
                logger.warn("Ignored exception", exception)
            }
        } else {
            // Only exceptions not recognised above reach the caller-supplied handler.
            handler(exception)
        }
    }
