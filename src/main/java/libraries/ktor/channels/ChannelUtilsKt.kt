/*
 * Helpers for NIO channels that copy between channels up to a byte limit, drain a channel by
 * discarding its bytes, and read a channel whole as bytes or UTF-8 text; pooled buffers are
 * recycled in finally blocks.
 */
package libraries.ktor.channels

import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.use
import io.ktor.utils.io.nio.asInput
import io.ktor.utils.io.pool.ObjectPool
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import kotlin.text.Charsets
import libraries.io.channels.ByteArrayReadableChannel

fun ReadableByteChannel.copyChannel(channel: WritableByteChannel, limit: Long = Long.MAX_VALUE, pool: ObjectPool<ByteBuffer> = bufferPool): Long {
    require(limit >= 0) { "Limit shouldn't be negative: $limit" }

    var copied: Long = 0

    if (channel is FileChannel && this is FileChannel) {
        // When both ends are file channels, a single transferFrom call moves up to limit bytes to
        // the destination's current size, which appends them.
        copied = channel.transferFrom(this, channel.size(), limit)
    } else {
        val buffer = pool.borrow()

        try {
            val bufferCapacity = buffer.capacity().toLong()
            while (copied < limit) {
                // Each read is capped at what is left of the limit: with limit 10000 and an 8192
                // buffer, the first read takes 8192 and the second at most 1808.
                val size = minOf(limit - copied, bufferCapacity).toInt()
                buffer.clear()
                buffer.limit(size)
                val rc = read(buffer)

                if (rc < 0) {
                    break
                }
                if (rc == 0) {
                    continue
                }

                // Flip makes the bytes just read the readable region, and the inner loop keeps
                // writing until the destination has taken them all.
                buffer.flip()
                while (buffer.hasRemaining()) {
                    val wc = channel.write(buffer)
                    copied += wc
                }
            }
        } finally {
            pool.recycle(buffer)
        }
    }

    return copied
}

fun ReadableByteChannel.drain() {
    val buffer = bufferPool.borrow()

    try {
        do {
            val rc = read(buffer)

            // We don't care about actual content of the buffer
            // it will be erased by the buffer pool
            // we need to clear the buffer so it doesn't overflow
            if (rc > 0) {
                buffer.clear()
            }
        } while (rc > 0)

    } finally {
        bufferPool.recycle(buffer)
    }
}

internal fun ReadableByteChannel.readText(): String {
    val bytes = this.readBytes()
    return bytes.toString(Charsets.UTF_8)
}

internal fun ReadableByteChannel.readBytes(): ByteArray {
    // A ByteArrayReadableChannel hands back its data array without reading; any other channel is
    // read to its end through a ktor Input, which is then closed.
    return if (this is ByteArrayReadableChannel) {
        this.data
    } else this.asInput().use { it.readBytes() }
}
