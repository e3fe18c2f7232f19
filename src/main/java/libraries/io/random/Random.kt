package libraries.io.random

import libraries.io.toHex

public class Random private constructor() {
    public companion object {
        public val instance: Random = Random()

        public fun randomHex(length: Int): String {
            // each byte gives two hex digits, so round the byte count up
            val result = ByteArray((length + 1) / 2)
            SecureRandom.perThreadRandom.get().nextBytes(result)
            // For example, length 5 draws 3 bytes, which give 6 hex digits, trimmed to 5.
            return result.toHex().take(length)
        }
    }
}
