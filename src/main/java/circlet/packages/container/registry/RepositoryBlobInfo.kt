/*
 * Exposes the storage-level BlobInfo behind a repository blob through a single accessor.
 */
package circlet.packages.container.registry

import libraries.io.storage.BlobInfo

interface RepositoryBlobInfo {
    fun getBlobInfo() : BlobInfo
}
