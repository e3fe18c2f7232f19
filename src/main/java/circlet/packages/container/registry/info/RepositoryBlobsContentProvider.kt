/*
 * Serves registry blob content through RepositoryBlobs: openBlob streams one blob's bytes, while
 * fetchContents looks up sizes for a set of digests by launching one coroutine per digest, each
 * writing into a shared concurrent map.
 */
package circlet.packages.container.registry.info

import circlet.packages.container.registry.RepositoryBlobs
import circlet.packages.container.registry.model.Digest
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import libraries.io.blobs.BlobContent
import org.slf4j.LoggerFactory

class RepositoryBlobsContentProvider(private val blobs: RepositoryBlobs) : ContentProvider {
    override suspend fun openBlob(digest: Digest): ReadableByteChannel {
        // A missing blob fails with IllegalStateException naming the digest rather than returning
        // a channel.
        val content: BlobContent = checkNotNull(blobs.fetchBlob(digest)) { "Blob $digest not found" }
        return content.openChannel()
    }

    override suspend fun fetchContents(digests: Set<Digest>): Map<Digest, Long> {
        val sizes = ConcurrentHashMap<Digest, Long>()
        // Suspends until every launched child finishes, so the map is complete before it is
        // returned.
        coroutineScope {
            digests.forEach { digest ->
                launch {
                    // Blobs whose size can't be read are logged and left out of the result.
                    try {
                        // Null blob info throws here and is caught below, so that digest is left
                        // out of the map.
                        sizes[digest] = blobs.fetchBlobInfo(digest)!!.getBlobInfo().length
                    } catch (e: Throwable) {
                        log.warn("Failed to get blob $digest size", e)
                    }
                }
            }
        }
        return sizes
    }

    companion object {
        private val log = LoggerFactory.getLogger(RepositoryBlobsContentProvider::class.java)
    }

}
