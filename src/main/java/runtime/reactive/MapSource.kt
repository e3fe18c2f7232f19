/*
 * Applies mapper to each upstream value and passes the result on, under the caller's lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class MapSource(private val source: Source<Any?>, private val mapper: (Any?) -> Any?) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    source.subscribe({ function(mapper(it)) }, lifetime)
  }
}
