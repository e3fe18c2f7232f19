/*
 * Adapts a java.util.concurrent AtomicInteger to the AtomicInteger interface, with each operation
 * delegating to the one atomic field.
 */
package runtime.async

class KAtomicInteger(initial: Int) : AtomicInteger {
  val atomic = java.util.concurrent.atomic.AtomicInteger(initial)

  /**
   * Returns the count before adding one, so a value of 5 returns 5 and leaves 6.
   */
  override fun getAndIncrement(): Int = atomic.getAndIncrement()

  override fun incrementAndGet(): Int = atomic.incrementAndGet()

  override fun decrementAndGet(): Int = atomic.decrementAndGet()

  override fun set(value: Int) = atomic.set(value)

  override val value: Int
    get() = atomic.get()
}
