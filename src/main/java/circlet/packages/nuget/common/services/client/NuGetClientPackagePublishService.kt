/*
 * Publishes and deletes packages through a caller-supplied Ktor client, and applies the
 * per-request hook to each call. publishPackage streams the content as one octet-stream multipart
 * part in a PUT and throws on any non-2xx status. deletePackage sends a DELETE and reports 2xx as
 * true and 404 as false; any other status throws.
 */
package circlet.packages.nuget.common.services.client

import circlet.packages.nuget.common.services.NuGetPackagePublishService
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.append
import io.ktor.http.isSuccess
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.nio.asInput
import libraries.io.blobs.RequestContent

class NuGetClientPackagePublishService : NuGetPackagePublishService {
    // Extra configuration applied to every request
    private val requestBlock: suspend HttpRequestBuilder.() -> Unit = {}

    /**
     * Uploads the package as a multipart form part named `package`.
     */
    suspend fun publishPackage(content: RequestContent, client: HttpClient, url: String) {
        // The content channel is opened once and wrapped as an Input, and content.length is passed
        // as the part size.
        val body: InputProvider = content.openChannel().asInput().let { it: Input ->
            InputProvider(content.length) { it }
        }

        val response = client.put(url) {
            setBody(MultiPartFormDataContent(formData {
                // These headers are attached to the single file part only, not to the whole
                // request.
                val fileHeaders = Headers.build {
                    append(HttpHeaders.ContentType, ContentType.Application.OctetStream)
                    append(HttpHeaders.ContentDisposition, "filename=package.nupkg")
                }
                append("package", body, fileHeaders)
            }))
            // The hook runs after setBody, so it sees the multipart body already in place.
            requestBlock()
        }
        // Only the status is checked here; the response body is never read.
        if (!response.status.isSuccess()) throw ClientRequestException(response, "Failed to upload package")
    }

    /**
     * Returns `false` when the package does not exist.
     */
    suspend fun deletePackage(client: HttpClient, url: String): Boolean = client.delete(Url(url)) {
        requestBlock()
    }.let { it ->
        when {
            // Any 2xx status counts as a successful delete.
            it.status.isSuccess() -> true
            // A missing package returns false instead of throwing, so callers can treat the delete
            // as idempotent.
            it.status == HttpStatusCode.NotFound -> false
            else -> throw ClientRequestException(it, "Failed to delete package")
        }
    }
}
