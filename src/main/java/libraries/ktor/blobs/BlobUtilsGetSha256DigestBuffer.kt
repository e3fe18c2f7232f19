/*
 * A function object that borrows a ByteBuffer from the shared channel buffer pool and clears it,
 * resetting position to zero and limit to capacity.
 */
package libraries.ktor.blobs

import java.nio.ByteBuffer
import java.security.MessageDigest
import libraries.ktor.channels.bufferPool

private class BlobUtilsGetSha256DigestBuffer : (MessageDigest) -> Unit {
    override fun invoke(messageDigest: MessageDigest) {
        bufferPool.borrow().apply {
            try {
                this.clear()
            } finally {

            }
        }

    }
}
