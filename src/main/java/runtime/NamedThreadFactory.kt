/*
 * Creates threads named by applying a formatter to a counter kept by each factory, and sets each
 * thread's daemon flag as configured.
 */
package runtime

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory private constructor (
    private val nameFormatter: (Int) -> String,
    private val daemon: Boolean
) : ThreadFactory {
    companion object {}
    /**
     * Atomic, so concurrent newThread calls get distinct numbers, and the first thread gets 1
     * because incrementAndGet runs before naming.
     */
    private val threadCounter = AtomicInteger()

    // Threads are named as the prefix followed by a running number
    constructor(prefix: String, daemon: Boolean) : this({ prefix + it }, daemon)

    /**
     * Uses an empty prefix and non-daemon threads, so the names come out as "1", "2", "3" and so
     * on.
     */
    constructor() : this ("", false)

    override fun newThread(r: Runnable): Thread {
        val t = Thread(r, nameFormatter(threadCounter.incrementAndGet()))
        t.isDaemon = daemon
        return t
    }
}
