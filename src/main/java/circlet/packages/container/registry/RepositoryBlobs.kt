/*
 * Looks up a repository's blobs by digest, returning either metadata only or full content; both
 * lookups may yield null.
 */
package circlet.packages.container.registry

import circlet.packages.container.registry.model.Digest

interface RepositoryBlobs {
    suspend fun fetchBlobInfo(digest: Digest) : RepositoryBlobInfo?

    suspend fun fetchBlob(digest: Digest): RepositoryBlob?
}
