/*
 * Suspending wrappers move each draw onto the IO dispatcher and read from a per-thread
 * java.security.SecureRandom, so threads never share a generator instance.
 */
package libraries.io.random

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class SecureRandom private constructor() {
    public suspend fun nextBytes(length: Int): ByteArray {
        return withContext(Dispatchers.IO) {
            val result = ByteArray(length)
            perThreadRandom.get().nextBytes(result)
            result
        }
    }

    public suspend fun nextDouble(): Double {
        return withContext(Dispatchers.IO) { perThreadRandom.get().nextDouble() }
    }

    public suspend fun nextInt(bound: Int): Int {
        // The bound must be positive; java.util.Random rejects zero or negative bounds with
        // IllegalArgumentException.
        return withContext(Dispatchers.IO) { perThreadRandom.get().nextInt(bound) }
    }

    public suspend fun nextLong(): Long {
        return withContext(Dispatchers.IO) {
            var result = perThreadRandom.get().nextLong()
            // move zero and Long.MIN_VALUE up by one, then drop the sign
            if (result == 0L || result == Long.MIN_VALUE) result += 1
            // The result always lies in 1..Long.MAX_VALUE: Long.MIN_VALUE becomes MIN_VALUE+1 and
            // negates to MAX_VALUE, zero becomes 1.
            if (result < 0) -result else result
        }
    }

    public suspend fun nextUID(): UID = withContext(Dispatchers.IO) { RandomProvider.generateUid() }

    public suspend fun nextUUID(): UUID = withContext(Dispatchers.IO) { UUID.randomUUID() }

    public companion object {
        public val instance: SecureRandom = SecureRandom()

        /**
         * Provides a safe [java.security.SecureRandom] implementation which is thread safe as per each thread
         * has its own instance
         */
        public val perThreadRandom: ThreadLocal<java.security.SecureRandom> = object : ThreadLocal<java.security.SecureRandom>() {
            // Runs lazily on each thread's first get(), creating that thread's own generator.
            override fun initialValue() = java.security.SecureRandom()
        }
    }
}
