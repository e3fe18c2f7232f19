/*
 * Wraps an in-memory byte array as a Blob, serving the bytes through a readable channel and taking
 * its name from the path.
 */
package libraries.ktor.storage

import java.nio.channels.ReadableByteChannel

import libraries.io.channels.ByteArrayReadableChannel
import libraries.io.storage.Blob

class ByteArrayBlob(override val path:String, override val contentType:String, @JvmField val bytes:ByteArray):Blob {
    override val name: String
        get() {
            // With no '/' the whole path is returned, so "a/b.txt" gives "b.txt" and "b.txt" stays
            // "b.txt".
            return path.substringAfterLast('/', path)
        }

    override val content: Blob get() {
        // Copies the array so the returned blob does not share bytes with this one.
        return ByteArrayBlob(path, contentType, bytes.copyOf())
    }

    override suspend fun openChannel(): ReadableByteChannel {
        return ByteArrayReadableChannel(bytes)
    }

    override val length: Long
        get() = bytes.size.toLong()

}
