/*
 * Maps each property value to a source and forwards that source's values for as long as the
 * value's lifetime lt lasts.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class FlatMapSource(private val source: Property<Any?>, private val mapper: (Any?) -> Source<Any?>) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    source.forEachLifetime(lifetime) { lt, v ->
      mapper(v).subscribe({ function(it) }, lt)
    }
  }
}
