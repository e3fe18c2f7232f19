package runtime.async

import libraries.coroutines.extra.delayFor

fun <T, R> debouncedSuspendFn(
  delayMillis: Int,
  fn: suspend (T) -> R,
): suspend (T) -> R {
  // The first call executes immediately, later calls wait for delayMillis first
  val leading = true
  // Every call bumps this counter; a call whose number is no longer the latest after its wait
  // skips fn and returns the cached result.
  var callCounter = 0
  var result: R? = null
  return { param ->
    val call = ++callCounter
    if (call > 1 || !leading) {
      delayFor(delayMillis)
    }
    // ensure that we are still the "last" event, or that there is no result yet
    if (call == callCounter || result == null) {
      result = fn(param)
    }
    result!!
  }
}
