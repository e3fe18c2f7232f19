/*
 * Configures the request that starts a blob upload as a POST with a text/plain Content-Type
 * header. start() in ClientRepositoryBlobUploads passes the shared INSTANCE together with
 * ClientRepositoryBlobUploadsStart3.
 */
package circlet.packages.container.registry.client.impl

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod

internal class ClientRepositoryBlobUploadsStartRequest : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.method = HttpMethod.Post
        builder.header(HttpHeaders.ContentType, "text/plain")
    }

    companion object {
        val INSTANCE = ClientRepositoryBlobUploadsStartRequest()
    }
}
