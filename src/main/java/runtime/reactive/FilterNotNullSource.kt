/*
 * Forwards upstream values to the subscriber under the same lifetime, dropping every null.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class FilterNotNullSource(private val source: Source<Any?>) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    source.subscribe({ if (it != null) function(it) }, lifetime)
  }
}
