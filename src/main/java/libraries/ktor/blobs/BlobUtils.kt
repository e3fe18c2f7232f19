/*
 * Shared digest helpers: a lazily created SHA-256 pool, and a finisher that wraps a digest's
 * result with its algorithm name.
 */
package libraries.ktor.blobs

import libraries.io.blobs.ContentDigest
import java.security.MessageDigest

internal object BlobUtils {

    val sha256Pool = lazy { MessageDigestsPools.poolFor("SHA-256") }

    fun finishDigest(messageDigest: MessageDigest): ContentDigest {
        val bytes = messageDigest.digest()
        // digest() already resets the digest, and this explicit reset leaves it empty before it
        // goes back to a pool.
        messageDigest.reset()
        return ContentDigest(messageDigest.algorithm, bytes)
    }
}
