/*
 * Groups the values a signal emits into lists and passes each list to a callback once a delay has
 * passed since that list's first value. The shared batch variable is guarded by locking the signal
 * itself.
 */
package runtime.async

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.SignalImpl

val logger: KLogger = KLoggers.logger()

fun <T> SignalImpl<T>.batchedWithTimeout(
  lifetime: Lifetime,
  timeoutMillis: Long,
  context: CoroutineContext,
  callback: suspend (List<T>) -> Unit,
) {
  // Used to buffer events
  var batch: MutableList<T>? = null
  subscribe({ t: T ->
    val (localArrayList, first) = synchronized(this) {
      val list = batch ?: ArrayList()
      list += t
      batch = list
      list to (list.size == 1)
    }
    // the first event of a batch schedules its delivery after the timeout
    if (first) {
      launchWithLifetime(lifetime, context) {
        try {
          delay(timeoutMillis)
          // Clears batch before the callback so that later values start a new list, while values
          // added during the delay are already in localArrayList.
          synchronized(this@batchedWithTimeout) {
            batch = null
          }
          callback(localArrayList)
        } catch (e: Throwable) {
          // Cancellation and interruption are logged at trace level; any other failure, including
          // one thrown by the callback, is logged as an error.
          when (e) {
            is InterruptedException,
            is CancellationException -> {
              logger.trace { Throwable("Exception caught in catchWithCancellationSuppress", e) }
            }
            else -> {
              logger.error(e)
            }
          }
        }
      }
    }
  }, lifetime)
}
