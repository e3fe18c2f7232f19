/*
 * Takes no arguments and holds no state, and close, isOpen and read each throw
 * NullPointerException on every call.
 */
package libraries.io.channels

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel

class BufferedReadableByteChannel() : ReadableByteChannel {
    override fun close() {
        throw NullPointerException()
    }

    override fun isOpen(): Boolean {
        throw NullPointerException()
    }

    override fun read(dst: ByteBuffer): Int {
        throw NullPointerException()
    }
}
