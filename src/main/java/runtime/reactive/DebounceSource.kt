/*
 * Delays each upstream value by delayMillis on the given context, then delivers it only if that
 * value's lifetime lt is still alive.
 */
package runtime.reactive

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime

class DebounceSource(private val delayMillis: Int, private val context: CoroutineContext, private val source: Source<Any?>) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    source.forEachLifetime(lifetime) { lt, value ->
      launchWithLifetime(lifetime, context, "Source debounce") {
        delayFor(delayMillis)
        if (!lt.isTerminated) function(value)
      }
    }
  }
}
