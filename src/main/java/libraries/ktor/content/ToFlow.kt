/*
 * Turns a ByteReadChannel into ByteBuffers by borrowing the channel's current chunk, emitting a
 * view of its unread bytes, then marking as read only the bytes the collector consumed.
 */
package libraries.ktor.content

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.completeReadingFromBuffer
import io.ktor.utils.io.core.Buffer
import io.ktor.utils.io.requestBuffer

import java.nio.ByteBuffer

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ByteBuffer>.toFlow(channel: ByteReadChannel) {
    var emitted: Boolean
    var shortCircuit = false
    do {
        emitted = false
        // If no chunk is returned, an empty chunk still yields an emitted empty buffer.
        val chunk = channel.requestBuffer(1) ?: Buffer.Empty
        try {
            val start = chunk.readPosition.toLong()
            val end = chunk.writePosition.toLong()
            val byteBuffer = if (end > start) {
                chunk.memory.slice(start, end - start).buffer
            } else {
                Memory.Empty.buffer
            }

            // this chunk holds everything that is left and no more data will be written
            shortCircuit = byteBuffer.remaining() == channel.availableForRead && channel.b()

            emit(byteBuffer)
            emitted = true

            // The view starts at position zero, so its position is the count of bytes the
            // collector read.
            channel.completeReadingFromBuffer(chunk, byteBuffer.position())
        } catch (cause: Throwable) {
            // On failure no bytes are marked read before the error is rethrown.
            channel.completeReadingFromBuffer(chunk, 0)
            throw cause
        }
    } while (!(shortCircuit && channel.O()) && emitted)
}
