package runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

interface TimeService {
    /**
     * Gets current time as the number of milliseconds
     * passed since midnight January 1, 1970 UTC.
     */
    fun currentTimeMillis(): Long

    fun now(): Long = currentTimeMillis()

    /**
     * Suspends for at least [time] milliseconds.
     * Note that the time may not be exact.
     */
    suspend fun delay(time: Int)

    /**
     * Schedules executing [block] in [time] milliseconds
     * in its own coroutine.
     */
    fun launch(
        lifetime: Lifetime,
        context: CoroutineContext,
        time: Int,
        block: suspend () -> Unit
    ): Job {
        // The job belongs to the lifetime, so ending the lifetime cancels it before or during
        // block.
        return lifetime.launch(context) {
            // Waits at least time milliseconds before starting block; the delay is not exact.
            delay(time)
            block()
        }
    }

    companion object {
        val instance: TimeService get() = JVMDateTimeService
    }
}
