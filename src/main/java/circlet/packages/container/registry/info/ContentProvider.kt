/*
 * Suspend access to content: a byte channel for one digest, and Long values keyed by digest for a
 * set of digests.
 */
package circlet.packages.container.registry.info

import circlet.packages.container.registry.model.Digest

import java.nio.channels.ReadableByteChannel

interface ContentProvider {
    suspend fun openBlob(digest: Digest): ReadableByteChannel
    suspend fun fetchContents(digests: Set<Digest>): Map<Digest, Long>
}
