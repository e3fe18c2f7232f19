package runtime.async

class KAtomicBoolean(initial: Boolean) : AtomicBoolean {
  val atomic = java.util.concurrent.atomic.AtomicBoolean(initial)

  /**
   * Succeeds only for the caller that flips false to true, so exactly one racer wins.
   */
  override fun trySetTrue(): Boolean = atomic.compareAndSet(false, true)

  override fun set(value: Boolean) {
    atomic.set(value)
  }

  override val value: Boolean
    get() = atomic.get()
}
