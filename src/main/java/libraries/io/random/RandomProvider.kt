/*
 * Builds a UID from 128 secure random bits written in base 36 and cut to ten characters.
 */
package libraries.io.random

import java.math.BigInteger

public class RandomProvider {
    public companion object {
        public val instance: RandomProvider = RandomProvider()

        public fun generateUid(): UID {
            val secureRandom = libraries.io.random.SecureRandom.perThreadRandom.get()
            // A small value can give fewer than ten base-36 digits, so the length may be shorter.
            val uidValue = BigInteger(128, secureRandom).toString(36).take(10)
            return UID(uidValue)
        }
    }
}
