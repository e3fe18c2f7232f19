package runtime.async

/**
 * An integer counter shared between threads; see KAtomicInteger.
 */
interface AtomicInteger {
    fun getAndIncrement(): Int

    fun incrementAndGet(): Int

    fun decrementAndGet(): Int

    fun set(value: Int)

    val value: Int
}
