/*
 * Supplies content as a ReadableByteChannel opened through a suspending call.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel

interface BlobContent {
    suspend fun openChannel(): ReadableByteChannel
}
