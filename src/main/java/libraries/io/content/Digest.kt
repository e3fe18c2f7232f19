/*
 * Pairs an algorithm name with digest bytes; equality and hashing compare the bytes by content,
 * and the text form is the algorithm, a colon, then hex.
 */
package libraries.io.content

import libraries.io.toHex

public class Digest private constructor(public val algorithm: String, public val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Digest

        if (algorithm != other.algorithm) return false
        // Arrays compare by identity with ==, so contents are checked element by element.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = algorithm.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "$algorithm:${bytes.toHex()}"
    }
}
