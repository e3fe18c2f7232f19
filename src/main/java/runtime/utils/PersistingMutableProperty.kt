/*
 * Declares a MutableProperty implementation with a readable and writable value and an exposed
 * Source. Subscribers pass a sink to forEach along with the Lifetime that scopes the subscription.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Source

class PersistingMutableProperty<T> : MutableProperty<T> {
  override fun fire() {
    TODO("Not yet implemented")
  }

  override fun forEach(sink: (T) -> Unit, lifetime: Lifetime) {
    TODO("Not yet implemented")
  }

  override var value: T
    get() = TODO("Not yet implemented")
    set(value) {
      TODO("Not yet implemented")
    }

  override val source: Source<T>
    get() = TODO("Not yet implemented")
}
