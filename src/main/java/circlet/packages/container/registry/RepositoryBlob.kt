/*
 * Combines blob metadata and readable blob content in one type, which fetchBlob and uploadBlob
 * return.
 */
package circlet.packages.container.registry

import libraries.io.blobs.BlobContent

interface RepositoryBlob : RepositoryBlobInfo, BlobContent {
}
