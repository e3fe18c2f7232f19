/*
 * Describes a request body as channel content plus content type, metadata, length and an optional
 * range, with Empty as one shared zero-length instance.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel

interface RequestContent : BlobContent {

    val contentType: String?


    val metadata: Map<String, String>


    val length: Long


    val range: LongRange?


    companion object {


        // A single shared object with length 0, no type or range, and empty metadata.
        val Empty: RequestContent = object : RequestContent {
            override val metadata: Map<String, String> = emptyMap()
            override val contentType: String? = null
            override val length: Long = 0L
            override val range: LongRange? = null
            override suspend fun openChannel(): ReadableByteChannel {
                TODO("Not yet implemented")
            }
        }
    }
}
