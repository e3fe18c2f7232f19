/*
 * Declares ConnectableSource as a Lifetimed type whose lifetime comes from a getter.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ConnectableSource<T> : Lifetimed {
  override val lifetime: Lifetime get() = TODO()
}
