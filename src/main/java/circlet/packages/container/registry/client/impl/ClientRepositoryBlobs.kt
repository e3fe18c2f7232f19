/*
 * Reads blobs of one named repository from a registry over HTTP, addressing each by
 * /v2/{name}/blobs/{digest} and asking for pull scope on that repository. fetchBlobInfo sends a
 * HEAD request and builds blob info from the response, while fetchBlob sends a GET and wraps the
 * blob read from the response together with the response itself.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.common.utils.toBlob
import circlet.packages.container.registry.RepositoryBlob
import circlet.packages.container.registry.RepositoryBlobInfo
import circlet.packages.container.registry.RepositoryBlobs
import circlet.packages.container.registry.model.Digest
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder

class ClientRepositoryBlobs(
    private val client: RegistryHttpClient,
    private val name: String,
) : RepositoryBlobs {
    override suspend fun fetchBlobInfo(digest: Digest): RepositoryBlobInfo {
        val url = "/v2/${name}/blobs/${digest}"
        return client.headRequest(url, "repository:${name}:pull") {
            toRepositoryBlobInfo(false)
        }
    }

    override suspend fun fetchBlob(digest: Digest): RepositoryBlob {
        val url = "/v2/${name}/blobs/${digest}"
        // Blob downloads can be large, so this GET allows 300_000 ms (five minutes) before timing
        // out.
        val longTimeout: HttpRequestBuilder.() -> Unit = { timeout { requestTimeoutMillis = 300_000L } }
        return client.getRequest(url, "repository:${name}:pull", longTimeout) {
            val blob = toBlob(url, null)
            ClientRepositoryBlob(blob = blob, response = this)
        }
    }
}
