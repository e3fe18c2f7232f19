/*
 * Drains a flow of byte buffers into this stream, then flushes once on the IO dispatcher after the
 * last buffer.
 */
package libraries.ktor.content

import java.io.OutputStream
import java.nio.ByteBuffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal suspend fun OutputStream.collectTo(flow: Flow<ByteBuffer>) {
    flow.collect(CollectToCollector(this))
    withContext(Dispatchers.IO) {
        flush()
    }
}
