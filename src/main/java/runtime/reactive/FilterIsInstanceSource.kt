/*
 * Subscribing to this source always throws UnsupportedOperationException, so it never delivers
 * values.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class FilterIsInstanceSource() : Source<Any?> {
  override fun subscribe(function: (Any?) -> Unit, lifetime: Lifetime) {
    throw UnsupportedOperationException()
  }
}
