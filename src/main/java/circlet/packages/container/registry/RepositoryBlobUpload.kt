/*
 * Declares the suspend operations of one blob upload: storing request content under a digest,
 * which may yield null instead of a blob, streaming channel content, and complete.
 */
package circlet.packages.container.registry

import circlet.packages.container.registry.model.Digest

import libraries.io.blobs.ChannelRequestContent
import libraries.io.blobs.RequestContent

interface RepositoryBlobUpload {

    suspend fun uploadBlob(digest: Digest, content: RequestContent) : RepositoryBlob?

    suspend fun uploadChannel(content: ChannelRequestContent)

    suspend fun complete()
}
