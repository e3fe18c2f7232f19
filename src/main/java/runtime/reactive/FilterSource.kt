/*
 * Forwards only the values for which predicate returns true; predicate runs once per upstream
 * value, before delivery.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class FilterSource(private val source: Source<Any?>, private val predicate: (Any?) -> Boolean) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    source.subscribe({ if (predicate(it)) function(it) }, lifetime)
  }
}
