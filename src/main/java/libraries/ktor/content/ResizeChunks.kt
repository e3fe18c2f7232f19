/*
 * Regroups a byte-buffer flow into chunks of exactly size bytes and emits any shorter remainder
 * last.
 */
package libraries.ktor.content

import java.nio.ByteBuffer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun resizeChunks(
    size: Int,
    flow: Flow<ByteBuffer>,
    collector: FlowCollector<ByteBuffer>,
) {
    val accumulator: ByteBuffer = ByteBuffer.allocate(size)
    flow.collect(ResizeCollector(accumulator, collector))
    // Flipping exposes the bytes written so far; an empty accumulator emits nothing.
    if (accumulator.flip().hasRemaining()) {
        collector.emit(accumulator)
    }
}
