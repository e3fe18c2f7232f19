/*
 * Blob fetched by the registry client, holding the stored blob and its HTTP response; digest and
 * media type come from ClientRepositoryBlobInfo, and this class adds reading the content.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlob

import io.ktor.client.statement.HttpResponse

import java.nio.channels.ReadableByteChannel

import libraries.io.storage.Blob

open class ClientRepositoryBlob(val blob : Blob, val response : HttpResponse) : ClientRepositoryBlobInfo(blob, response),
    RepositoryBlob {
    /**
     * A null channel from the blob is passed on unchanged.
     */
    override suspend fun openChannel(): ReadableByteChannel? {
        return blob.openReadChannel()
    }
}
