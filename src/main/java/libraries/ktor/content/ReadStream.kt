/*
 * Reads an InputStream in fixed-size chunks, emitting each filled part as a wrapped ByteBuffer and
 * closing the stream afterwards.
 */
package libraries.ktor.content

import io.ktor.utils.io.core.use

import java.io.InputStream
import java.nio.ByteBuffer

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ByteBuffer>.readStream(stream: InputStream) {
    stream.use { s ->
        while (true) {
            val buffer = ByteArray(INPUT_BUFFER_SIZE)
            // At end of stream read returns -1, which ends the loop.
            val count = s.read(buffer)
            if (count > 0) {
                emit(ByteBuffer.wrap(buffer, 0, count))
            } else {
                break
            }
        }
    }
}
