/*
 * Shared ByteBufferPool instance that the copy and drain helpers borrow buffers from by default.
 */
package libraries.ktor.channels

import io.ktor.utils.io.pool.ObjectPool
import java.nio.ByteBuffer

@PublishedApi
internal val bufferPool: ObjectPool<ByteBuffer> = ByteBufferPool()
