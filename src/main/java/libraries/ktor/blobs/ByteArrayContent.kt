/*
 * A RequestContent that reports a zero length, no content type and no byte range.
 */
package libraries.ktor.blobs

import java.nio.channels.ReadableByteChannel
import kotlin.ranges.LongRange
import libraries.io.blobs.RequestContent

class ByteArrayContent : RequestContent {
    override suspend fun openChannel(): ReadableByteChannel {
        TODO("Not yet implemented")
    }

    override val contentType: String?
        get() = null
    override val metadata: Map<String, String>
        get() = TODO("Not yet implemented")
    /**
     * A zero length with a null range describes an empty body rather than a slice of a larger one.
     */
    override val length: Long
        get() = 0L
    override val range: LongRange?
        get() = null
}
