package runtime

import kotlinx.coroutines.delay

object JVMDateTimeService : TimeService {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override suspend fun delay2(time: Int) {
        // Widened to Long because kotlinx delay takes milliseconds as Long.
        delay(time.toLong())
    }
}
