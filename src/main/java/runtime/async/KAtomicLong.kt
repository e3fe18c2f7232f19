/*
 * Holds a java.util.concurrent AtomicLong that starts at -1.
 */
package runtime.async

class KAtomicLong : AtomicLong {
  val atomic = java.util.concurrent.atomic.AtomicLong(-1L)
}
