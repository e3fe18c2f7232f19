/*
 * A mutable property whose value reads, value writes and fire calls all throw; observe returns
 * quietly only when the lifetime has already ended.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal class MappedMutableProperty<T> : MutableProperty<T> {
  override fun fire() {
    throw IllegalStateException("You can't force notify on MappedMutableProperty without forceNotifyFn")
  }

  override var value: T
    get() = throw NullPointerException()
    set(value) {
      throw NullPointerException()
    }

  override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
    // An ended lifetime returns here, before the throw below.
    if (lifetime.isTerminated) return
    throw NullPointerException()
  }

  override val source: Source<T> = this
}
