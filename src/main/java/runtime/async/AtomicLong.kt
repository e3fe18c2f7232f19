package runtime.async

/**
 * A long value shared between threads; see KAtomicLong.
 */
interface AtomicLong
