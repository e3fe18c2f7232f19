/*
 * Writes each emitted ByteBuffer to a stream, with the blocking write done on the IO dispatcher.
 */
package libraries.ktor.content

import java.io.OutputStream
import java.nio.ByteBuffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class CollectToCollector(private val stream: OutputStream) : FlowCollector<ByteBuffer> {
    override suspend fun emit(value: ByteBuffer) {
        withContext(Dispatchers.IO) {
            when {
                value.hasArray() -> {
                    // An array-backed buffer is written straight from its backing array, from
                    // position to limit, so its position is left unchanged.
                    stream.write(value.array(), value.arrayOffset() + value.position(), value.remaining())
                }

                else -> {
                    // A buffer without an accessible array is copied out first, which moves its
                    // position to its limit.
                    ByteArray(value.remaining()).let { array ->
                        value.get(array)
                        stream.write(array)
                    }
                }
            }
        }
    }
}
