/*
 * Pools up to 512 heap ByteBuffers of 8 KB each, and clears each returned buffer so every borrower
 * gets its full capacity.
 */
package libraries.ktor.channels

import io.ktor.utils.io.pool.DefaultPool
import java.nio.ByteBuffer

@PublishedApi
internal class ByteBufferPool : DefaultPool<ByteBuffer>(512) {

    override fun produceInstance(): ByteBuffer {
        return ByteBuffer.allocate(8 * 1024)
    }

    override fun clearInstance(instance: ByteBuffer): ByteBuffer {
        return instance.apply { clear() }
    }

}
