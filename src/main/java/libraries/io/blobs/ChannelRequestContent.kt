/*
 * Request content whose fields are passed in directly and whose channel comes from a suspending
 * producer lambda.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel

class ChannelRequestContent(
    override val length: Long,
    override val range: LongRange?,
    override val contentType: String?,
    override val metadata: Map<String, String>,
    private val producer: suspend () -> ReadableByteChannel
) : RequestContent {

    /**
     * Each call runs the producer again, so whether a new channel comes back depends on the
     * producer.
     */
    override suspend fun openChannel(): ReadableByteChannel {
        return producer()
    }

    /**
     * A null range or type is left out and metadata is never shown, for example {length 5, type
     * text/plain}.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{length $length")
        if (range != null) {
            builder.append(", range $range")
        }
        if (contentType != null) {
            builder.append(", type ").append(contentType)
        }
        builder.append('}')
        return builder.toString()
    }
}
