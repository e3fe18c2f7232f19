/*
 * Client-side access to a Dart package source over HTTP through Ktor. Package lookup turns a 404
 * reply into null while other client errors propagate to the caller. Upload builds a multipart
 * form from the session's fields plus a gzip file part streamed from a blob, posts it to the
 * session URL, and on success passes the reply's Location header to backoffDartEndpoint with a
 * parser that reads a DartSuccessResponse.
 */
package circlet.packages.dart.common.storage

import circlet.packages.dart.common.api.DartPackage
import circlet.packages.dart.common.api.DartSuccessResponse
import circlet.packages.dart.common.api.NewVersionUpload
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.nio.asInput
import libraries.io.storage.Blob
import runtime.utils.backoffDartEndpoint

class DartClientRepository : DartSingleSourceRepository {

    // A package that is not found yields null; other client errors are rethrown.
    suspend fun getPackage(): DartPackage? {
        lateinit var response: HttpResponse
        try {
            val dp: DartPackage? = TODO()
            return dp
        } catch (cause: ClientRequestException) {
            response = cause.response
            if (response.status != HttpStatusCode.NotFound) {
                throw cause;
            }
        }
        return null
    }

    suspend fun downloadPackage(packageName: String, version: String): Blob {
        val packageInfo = getPackage()
        throw NoSuchElementException("Package $packageName don't have version $version")
    }

    suspend fun uploadBlob() {
        val upload: NewVersionUpload = TODO()

        val targetBlob: Blob = TODO()

        // The input is opened before the try so the finally block closes it even when building the
        // form or posting fails.
        val input = targetBlob.openChannel().asInput()
        val result = try {
            // The declared size comes from the blob length, and the provider hands back the single
            // input opened above.
            val provider = InputProvider(targetBlob.length) {
                input
            }

            val multipart = formData {
                // Session fields are appended in their iteration order, ahead of the file part.
                upload.fields.forEach { (key, value) ->
                    append(key, value)
                }
                // The file part is typed as gzip and named after the blob; for example, a blob
                // named pkg.tar.gz gives Content-Disposition filename=pkg.tar.gz.
                append("file", provider, Headers.build {
                    append(HttpHeaders.ContentType, "application/gzip")
                    append(HttpHeaders.ContentDisposition, "filename=${targetBlob.name}")
                })
            }

            val httpClient: HttpClient = TODO()
            httpClient.post(upload.url) {
                setBody(MultiPartFormDataContent(multipart))
            }
        } finally {
            input.close()
        }
        val statusCode = result.status.value
        // Any status from 200 to 399 counts as success, so 201 or a 303 redirect takes this branch
        // while 400 throws.
        if (statusCode >= 200 && statusCode < 400) {
            // A successful upload points to the endpoint that finalizes the session.
            val location = result.headers["Location"] ?: throw ResponseException(result, "")
            backoffDartEndpoint(location, parser = { it.body<DartSuccessResponse>() })
        } else {
            // The failure message carries the reply's body text.
            throw ResponseException(result, result.bodyAsText())
        }
    }

}
