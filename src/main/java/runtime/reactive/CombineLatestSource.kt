/*
 * Subscribes to every source with one shared slot list, giving each CombineLatestSubscriber its
 * slot index, the subscriber and the combiner.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class CombineLatestSource(private val sources: List<Source<Any?>>, private val combiner: (List<Any?>) -> Any?) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    // One slot per source, each starting as None; with no sources the list is empty and nothing is
    // subscribed.
    val values = (1..sources.size)
      .map<Int, Maybe<Any?>> { Maybe.None }
      .toMutableList()
    sources.forEachIndexed { index, source ->
      source.subscribe(CombineLatestSubscriber(values, index, function, combiner), lifetime)
    }
  }
}
