/*
 * Implements RequestContent for a repository blob. getMetadata always returns an empty map and
 * getRange always returns null, so this content never carries metadata entries or a sub-range
 * alongside it.
 */
package circlet.packages.container.registry.api

import java.nio.channels.ReadableByteChannel

import kotlin.ranges.LongRange

import libraries.io.blobs.RequestContent

class RepositoryBlobContent : RequestContent {
    override fun getContentType(): String {
        TODO("Not yet implemented")
    }

    override fun getMetadata(): Map<String, String> {
        return emptyMap()
    }

    override fun getLength(): Long {
        TODO("Not yet implemented")
    }

    override suspend fun openChannel(): ReadableByteChannel {
        TODO("Not yet implemented")
    }

    override fun getRange(): LongRange? {
        return null
    }
}
