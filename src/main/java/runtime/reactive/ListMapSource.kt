/*
 * Subscribing builds a ListMapAction for the subscriber and then always throws
 * NullPointerException.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class ListMapSource(): Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    ListMapAction(function)
    throw NullPointerException()
  }
}

private class ListMapAction(private val function: (Any?) -> Unit) : (Any?) -> Unit {
  private val mapper: ((Any?) -> List<Any?>)? = null

  override fun invoke(value: Any?) {
    // Each item of the list from mapper goes to function, in list order.
    for (item in mapper!!(value)) function(item)
  }
}
