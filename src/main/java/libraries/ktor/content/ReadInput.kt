/*
 * Reads an Input to its end in fixed-size chunks and emits the filled part of each chunk as a
 * ByteBuffer, closing the Input when reading stops or fails.
 */
package libraries.ktor.content

import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.readAvailable
import io.ktor.utils.io.core.use

import java.nio.ByteBuffer

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ByteBuffer>.readInput(inputProvider: () -> Input) {
    inputProvider().use {
        while (true) {
            // A new array is needed for each chunk because the emitted buffer wraps it rather than
            // copying it.
            val buffer = ByteArray(INPUT_BUFFER_SIZE)
            val count = it.readAvailable(buffer, 0, buffer.size)
            if (count > 0) {
                emit(ByteBuffer.wrap(buffer, 0, count))
            } else {
                break
            }
        }
    }
}
