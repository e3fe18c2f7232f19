/*
 * Configures an HTTP request as a POST and sets nothing else. INSTANCE is one shared object, since
 * the class holds no state.
 */
package circlet.packages.container.registry.client.impl

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod

internal class ClientRepositoryBlobUploadsMountRequest : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.method = HttpMethod.Post
    }

    companion object {
        val INSTANCE = ClientRepositoryBlobUploadsMountRequest()
    }
}
