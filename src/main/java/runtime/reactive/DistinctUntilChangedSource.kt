/*
 * Forwards an upstream value only when its mapped key differs, by equals, from the key of the
 * previous value.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class DistinctUntilChangedSource(private val source: Source<Any?>, private val mapper: (Any?) -> Any?) : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    // Starting from None means the first value is compared against no earlier key.
    var last: Maybe<Any?> = Maybe.None
    source.subscribe({
      val current = Maybe.Just(mapper(it))
      if (current != last) function(it)
      last = current
    }, lifetime)
  }
}
