/*
 * Implements TimeService on the JVM by reading the clock from System.currentTimeMillis and
 * suspending through kotlinx.coroutines.delay.
 */
package runtime

import kotlinx.coroutines.delay

object JVMDateTimeService : TimeService {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override suspend fun delay(time: Int) {
        // Widens the Int milliseconds to Long for the coroutine delay.
        kotlinx.coroutines.delay(time.toLong())
    }
}
