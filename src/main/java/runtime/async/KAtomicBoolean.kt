/*
 * Adapts a java.util.concurrent AtomicBoolean to the AtomicBoolean interface, so every read and
 * write goes to that one atomic field.
 */
package runtime.async

class KAtomicBoolean(initial: Boolean) : AtomicBoolean {
  val atomic = java.util.concurrent.atomic.AtomicBoolean(initial)

  /**
   * Returns true only for the caller that changes false to true; later calls return false until
   * something sets it back to false.
   */
  override fun trySetTrue(): Boolean = atomic.compareAndSet(false, true)

  /** The fuller name is [trySetTrue]. */
  fun trySet(): Boolean = trySetTrue()

  fun get(): Boolean = value

  override fun set(value: Boolean) {
    atomic.set(value)
  }

  override var value: Boolean
    get() = atomic.get()
    set(value) = atomic.set(value)
}
