package libraries.io.channels

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel

/**
 * Reads from an in-memory array; position advances by each read and is never reset.
 */
class ByteArrayReadableChannel(val data: ByteArray) : ReadableByteChannel {
    var position = 0
    var open = true

    override fun close() {
        open = false
    }

    override fun isOpen(): Boolean = open

    override fun read(dst: ByteBuffer): Int {
        val remaining: Int = dst.remaining()
        val size = data.size

        // With no bytes left, read reports end of stream; an empty dst reads 0 bytes.
        val count = minOf(remaining, size - position)
        if (position >= size) {
            return -1
        }
        dst.put(data, position, count)
        position += count
        return count
    }
}
