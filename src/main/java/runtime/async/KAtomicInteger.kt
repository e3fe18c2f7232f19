package runtime.async

/**
 * Wraps a JDK AtomicInteger starting at the given initial value.
 */
class KAtomicInteger(initial: Int) : AtomicInteger {
  val atomic = java.util.concurrent.atomic.AtomicInteger(initial)
}
