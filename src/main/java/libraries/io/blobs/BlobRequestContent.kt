/*
 * Adapts a storage blob to RequestContent, reading its length and content type once at
 * construction and giving empty metadata; openChannel hands off to the blob.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel
import libraries.io.storage.Blob

class BlobRequestContent(val blob: Blob) : RequestContent {
    override val metadata: Map<String, String> = emptyMap()
    override val length: Long = blob.length
    override val range: LongRange = 0L.rangeTo(blob.length)
    override val contentType: String = blob.contentType

    override suspend fun openChannel(): ReadableByteChannel {
        return blob.openChannel()
    }
}
