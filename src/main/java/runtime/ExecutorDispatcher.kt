/*
 * Wraps a scheduled executor as a coroutine context and sends uncaught coroutine exceptions to the
 * default logger. When the given lifetime ends, its action shuts the executor down.
 */
package runtime

import java.util.concurrent.ScheduledExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import libraries.coroutines.extra.EternalLifetimeImpl
import libraries.coroutines.extra.UnsafeBlocking
import libraries.io.ThreadUtil

class ExecutorDispatcher(
    val executor: ScheduledExecutorService,
    lifetime: EternalLifetimeImpl
) {
    val coroutineContext: CoroutineContext = executor.asCoroutineDispatcher()
        .plus(
            LoggingExceptionHandler(
                key = CoroutineExceptionHandler.Key,
                logger = DefaultLogContainer.logger
            )
        )

    init {
        // If a security manager denies this permission, the constructor throws here, before the
        // shutdown action is registered.
        System.getSecurityManager()
            ?.checkPermission(ThreadUtil.modifyThreadGroupPermission)

        lifetime.addAction {
            UnsafeBlocking.execute {
                executor.shutdown()
            }
        }
    }
}
