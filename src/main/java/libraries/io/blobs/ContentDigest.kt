/*
 * Pairs an algorithm name with digest bytes, printed as (algorithm=…) using toHex on the bytes.
 */
package libraries.io.blobs

import libraries.io.toHex

class ContentDigest(
    val algorithm: String,
    val digest: ByteArray
) {

    override fun toString(): String {
        val hash = digest.toHex()
        return "($algorithm=$hash)"
    }

    /**
     * Compares the arrays by content, because ByteArray equality alone only checks identity, so
     * two digests with the same name and bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentDigest
        if (algorithm != other.algorithm) return false
        if (!digest.contentEquals(other.digest)) return false
        return true
    }

    /**
     * Uses the same two fields as equals and hashes the array by content, so equal digests hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = algorithm.hashCode()
        result = 31 * result + digest.contentHashCode()
        return result
    }
}
