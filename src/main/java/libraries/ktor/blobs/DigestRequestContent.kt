/*
 * Wraps a RequestContent so that every byte read through its channel also feeds a pooled
 * MessageDigest for the chosen algorithm. openChannel borrows a digest and wraps the source
 * channel. On the first close, the wrapper stores the finished ContentDigest and returns the
 * digest to the pool, so digestChannel.digest can be read only after close.
 */
package libraries.ktor.blobs

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.security.MessageDigest
import kotlin.ranges.LongRange
import kotlinx.atomicfu.atomic
import libraries.io.blobs.ContentDigest
import libraries.io.blobs.RequestContent

class DigestRequestContent(
    val source: RequestContent,
    val algorithm: String
) : RequestContent {

   lateinit var digestChannel: DigestReadableByteChannel

    override val contentType: String? by lazy { source.contentType }
    override val metadata: Map<String, String> by lazy { source.metadata }
    override val length: Long by lazy { source.length }
    override val range: LongRange? by lazy { source.range }

    class DigestReadableByteChannel(val channel: ReadableByteChannel, val messageDigest: MessageDigest, val onClose: () -> Unit) : ReadableByteChannel {
        lateinit var digest: ContentDigest
        private val open = atomic(channel.isOpen)
        override fun close() {
            // compareAndSet lets only the first close finish and recycle the digest, so the digest
            // never goes back to the pool twice.
            if (this.open.compareAndSet(true, false)) {
                channel.close()
                digest = BlobUtils.finishDigest(messageDigest)
                onClose()
            }
        }
        override fun isOpen(): Boolean = channel.isOpen
        override fun read(dst: ByteBuffer): Int {
            val start = dst.position()
            val r = channel.read(dst)
            // bytes from start to dst.position are the ones just read
            if (r > 0) {
                // A duplicate shares dst's bytes but has its own position and limit, so limiting
                // it to start..position hashes exactly the new bytes.
                val view = dst.duplicate()
                view.limit(dst.position())
                view.position(start)
                messageDigest.update(view)
            }
            return r
        }
    }

    override suspend fun openChannel(): ReadableByteChannel {
        val messageDigestPool = MessageDigestsPools.poolFor(algorithm)
        val messageDigest =  messageDigestPool.borrow()
        // If the source fails to open, the borrowed digest is recycled before rethrowing.
        val sourceChannel = try {
            source.openChannel()
        } catch (e: Throwable) {
            messageDigestPool.recycle(messageDigest)
            throw e
        }
        val dc = DigestReadableByteChannel(sourceChannel, messageDigest) { messageDigestPool.recycle(messageDigest) }
        this.digestChannel = dc
        return dc
    }
}
