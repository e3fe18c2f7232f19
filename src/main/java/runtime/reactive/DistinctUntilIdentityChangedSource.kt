/*
 * Forwards a property value only when it is a different reference from the last one seen, starting
 * from initial.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class DistinctUntilIdentityChangedSource(private val initial: Any?, private val source: PropertyImpl<Any?>) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    var last = initial
    source.subscribe({
      val current = it
      // This is an identity test, so equal but distinct objects still pass.
      if (current !== last) function(it)
      last = current
    }, lifetime)
  }
}
