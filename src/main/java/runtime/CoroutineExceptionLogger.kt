package runtime

import java.util.concurrent.atomic.AtomicInteger

object CoroutineExceptionLogger {
  /**
   * One process-wide counter; atomic, so concurrent handlers never lose an increment.
   */
  val errorCount = AtomicInteger()

  /**
   * A handler that logs the uncaught exceptions of the coroutines it is added to with [logger].
   */
  fun create(logger: libraries.klogging.KLogger): kotlinx.coroutines.CoroutineExceptionHandler =
      LoggingExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler.Key, logger)
}
