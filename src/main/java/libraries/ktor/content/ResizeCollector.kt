/*
 * Packs incoming buffers into one fixed-capacity accumulator and passes a copy downstream each
 * time it fills.
 */
package libraries.ktor.content

import io.ktor.util.copy
import io.ktor.util.moveTo

import java.nio.ByteBuffer

import kotlinx.coroutines.flow.FlowCollector

internal class ResizeCollector(
    private val accumulator: ByteBuffer,
    private val collector: FlowCollector<ByteBuffer>,
) : FlowCollector<ByteBuffer> {
    private suspend fun emitBuffer(buffer: ByteBuffer) {
        while (buffer.hasRemaining()) {
            // moveTo copies only as many bytes as fit, so a large buffer may fill the accumulator
            // several times in this loop.
            buffer.moveTo(accumulator, Int.MAX_VALUE)
            // Accumulator not yet full: take the next bytes.
            if (accumulator.hasRemaining()) continue
            // A copy of the flipped accumulator is handed on downstream.
            collector.emit(accumulator.apply { flip() }.copy())
        }
    }

    override suspend fun emit(value: ByteBuffer) {
        emitBuffer(value)
    }
}
