/*
 * Configures a request as a JSON PUT whose body is the full manifest; serializing the object
 * depends on the client's content negotiation setup.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.manifest.NpmFullManifest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal class PutBlobRequestAction(
    private val owner: NpmClientPackage,
    private val manifest: NpmFullManifest,
) {
    suspend operator fun invoke(requestBuilder: HttpRequestBuilder) {
        // Declares JSON so the manifest object is serialized as JSON.
        requestBuilder.contentType(ContentType.Application.Json)
        requestBuilder.method = HttpMethod.Put
        requestBuilder.setBody(manifest)
    }
}
