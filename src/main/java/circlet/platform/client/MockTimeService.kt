/*
 * Test clock with a fixed starting time. Rather than sleeping, delay files the suspended caller
 * under its computed wake time in a sorted map guarded by a lock.
 */
package circlet.platform.client

import java.util.TreeMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import runtime.TimeService

class MockTimeService : TimeService {
    private val lock = ReentrantLock()
    /**
     * Starts at 100,000,000 ms and is read atomically, so currentTimeMillis takes no lock.
     */
    private val currentTime = AtomicLong(100_000_000L)
    /**
     * Keys are wake times in ascending order, and several continuations can share one key.
     */
    private val scheduledWakeups = TreeMap<Long, MutableList<Continuation<Unit>>>()

    override fun currentTimeMillis(): Long {
        val t = currentTime.get()
        val trace = Throwable()
        if (mockTimeServiceLogger.isTraceEnabled) {
            mockTimeServiceLogger.trace("Invoking mock now(), result: $t", trace)
        }
        return t
    }

    override suspend fun delay(delayMillis: Int) {
        val trace = Throwable()
        if (mockTimeServiceLogger.isTraceEnabled) {
            mockTimeServiceLogger.trace("Invoking mock delay($delayMillis)", trace)
        }
        return suspendCancellableCoroutine<Unit> { impl ->
            lock.withLock {
                // Example: at 100,000,000 with delayMillis 500, the caller is filed under
                // 100,000,500.
                val wakeTime = this@MockTimeService.currentTimeMillis() + delayMillis
                val wakeups = scheduledWakeups[wakeTime]
                if (wakeups == null) {
                    scheduledWakeups[wakeTime] = mutableListOf<Continuation<Unit>>(impl)
                } else {
                    wakeups.add(impl)
                }
            }
        }
    }
}
