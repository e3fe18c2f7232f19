/*
 * Keeps up to 256 idle MessageDigest instances for one algorithm, and resets each one on recycle
 * so the next borrower starts empty.
 */
package libraries.ktor.blobs

import io.ktor.utils.io.pool.DefaultPool
import java.security.MessageDigest

class MessageDigestPool(val algorithm: String) : DefaultPool<MessageDigest>(256) {
    override fun produceInstance(): MessageDigest = MessageDigest.getInstance(algorithm)
    override fun clearInstance(instance: MessageDigest): MessageDigest {
        instance.reset()
        return instance
    }
}
