/*
 * Stacks one DigestRequestContent per algorithm over the delegate, so a single read of the
 * outermost channel computes every digest. Each layer reads from the one below it.
 */
package libraries.ktor.blobs

import java.nio.channels.ReadableByteChannel
import kotlin.ranges.LongRange
import libraries.io.blobs.BlobRequestContent
import libraries.io.blobs.RequestContent

class DigestsRequestContent(delegate: BlobRequestContent, algorithms: List<String>) : RequestContent {

    private val chains = LinkedHashMap<String,DigestRequestContent>()
    private val content: RequestContent

    init {
        var chain: RequestContent = delegate
        for (alg in algorithms) {
            chain = DigestRequestContent(chain, alg).also { chains[alg] = it }
        }
        content = chain
    }

    /**
     * Closing the outermost channel closes every inner layer in turn and finishes each digest;
     * this property can be read only after that close.
     */
    val digests: Map<String, ByteArray>
        get() = chains.mapValues { it.value.digestChannel.digest.digest }

    override val contentType: String?
        get() = content.contentType
    override val metadata: Map<String, String>
        get() = content.metadata
    override val length: Long
        get() = content.length

    override val range: LongRange?
        get() = content.range

    override suspend fun openChannel(): ReadableByteChannel {
        return content.openChannel()
    }
}
