/*
 * Exposes metadata for a blob fetched from a registry by combining the stored BlobInfo with values
 * from the HTTP response headers. The content digest is parsed lazily from Docker-Content-Digest
 * on first use, while the media type is read once from content-type at construction.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobInfo
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.docker.DockerMediaType

import io.ktor.client.statement.HttpResponse

import libraries.io.storage.BlobInfo

open class ClientRepositoryBlobInfo(val blobInfo: BlobInfo, private val response : HttpResponse) : RepositoryBlobInfo {

    override fun blobInfo(): BlobInfo {
        return blobInfo
    }

    /**
     * Fails with IllegalStateException when the header is missing or Digest.parse returns null;
     * since a throwing lazy initializer caches nothing, the next access tries again.
     */
    private val digest : Lazy<Digest> = lazy {
        val headers = response.headers
        var digest: String? = headers["Docker-Content-Digest"]
        if (digest != null) {
            Digest.parse(digest)?.let {
                return@lazy it
            }
        }
        error("Content digest is not set")
    }

    private val mediaType : DockerMediaType?
    init {
        val headers = response.headers
        val mediaTypeHeader = headers["content-type"]
        if(mediaTypeHeader != null) {
            // The lookup needs an exact key match, so an unknown type or a value with extra
            // parameters leaves mediaType null.
            mediaType = DockerMediaType.byMediaType[mediaTypeHeader]
        } else {
            mediaType = null
        }
    }



}
