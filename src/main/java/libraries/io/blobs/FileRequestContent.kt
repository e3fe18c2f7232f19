/*
 * Request content that reports length 0 and a null range, while contentType, metadata and
 * openChannel throw NullPointerException when used.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel

class FileRequestContent : RequestContent {
    /**
     * Being lazy, this throws on the first read of contentType, not at construction.
     */
    override val contentType: String? by lazy<String?> { throw NullPointerException() }

    override val metadata: Map<String, String>
    get() = throw NullPointerException()

    override val length: Long
    get() = 0L

    override val range: LongRange?
    get() = null

    override suspend fun openChannel(): ReadableByteChannel {
        throw NullPointerException()
    }
}
