package runtime

import java.util.concurrent.atomic.AtomicInteger

object CoroutineExceptionLogger {
  /**
   * One process-wide counter; atomic, so concurrent handlers never lose an increment.
   */
  val errorCount = AtomicInteger()
}
