/*
 * Ktor and JDK HTTP client helpers. ktorClientRequest runs a request lambda and turns its status
 * and body into an XHResponse. call and postForm build their requests inside that lambda, so their
 * failures surface as XHRException. uploadFile sends a multipart file and returns the body text
 * directly. configureNamedExecutor gives a JDK HttpClient builder a thread pool that is tied to a
 * Lifetime.
 */
package runtime.net

import io.ktor.client.HttpClient
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.headersOf
import io.ktor.utils.io.streams.asInput
import java.nio.file.Path
import java.util.concurrent.Executors
import kotlin.io.path.fileSize
import kotlin.io.path.inputStream
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import runtime.NamedThreadFactory

/**
 * Runs [request] and reads the status and body text of its response,
 * translating any [Exception] into the helper [XHRException]
 */
suspend fun ktorClientRequest(request: suspend () -> HttpResponse): XHResponse {
    try {
        val response = request()
        val statusCode = response.status.value
        val statusText = response.status.description
        return XHResponse(statusCode, statusText, response.bodyAsText())
    } catch (e: Exception) {
        // The original exception is kept as the cause, and its localized message is preferred over
        // the plain message.
        throw XHRException(e.localizedMessage ?: e.message ?: "", e)
    }
}

/**
 * Makes a call, translating any ktor call [Exception] into the helper [XHRException]
 *
 * @return [XHResponse] of status description, status code and body text
 */
suspend fun HttpClient.call(
    timeoutMillis: Long,
    method: HttpMethod,
    url: String,
    headers: (Map<String, String>)? = null
): XHResponse {
    return ktorClientRequest {
        // One value bounds both the coroutine and every ktor phase. With timeoutMillis 5000, the
        // whole suspending call is cancelled after 5 s, and connect, socket and request are each
        // also limited to 5 s. The coroutine timeout's cancellation exception is an Exception, so
        // it is wrapped as well.
        withTimeout(timeoutMillis) {
            request {
                this.method = method
                url(url)
                headers?.forEach { (name, value)-> header(name, value) }
                timeout {
                    requestTimeoutMillis = timeoutMillis
                    socketTimeoutMillis = timeoutMillis
                    connectTimeoutMillis = timeoutMillis
                }
            }
        }
    }
}

/** Issues a call to a [url] with the non-null [parameters] as form content and [headers] as request headers */
suspend fun HttpClient.postForm(
    url: String,
    parameters: Map<String, String?>,
    headers: Map<String, String>
): XHResponse {
    return ktorClientRequest {
        submitForm(
            url = url,
            formParameters = Parameters.build {
                // Null values are dropped. For parameters a=1 and b=null, only a=1 is sent.
                for ((key, value) in parameters) {
                    if (value != null) {
                        append(key, value)
                    }
                }
            }
        ) {
            headers.forEach { (name, value) -> header(name, value) }
        }
    }
}

/** upload file, returning the response body text */
suspend fun HttpClient.uploadFile(
    url: String,
    clientFile: () -> Path,
    clientFileName: () -> String,
    fileFieldName: String,
    onProgress: (bytesSentTotal: Long) -> Unit
): String {
    // Both providers are called exactly once, before the form is built, so the path and name stay
    // fixed for the whole upload.
    val clientFile = clientFile()
    val clientFileName = clientFileName()

    val formData = formData {
        append(
            fileFieldName, InputProvider(clientFile.fileSize()) {
                clientFile.inputStream().asInput()
            }, headersOf(
                HttpHeaders.ContentDisposition, ContentDisposition.File
                    .withParameter(ContentDisposition.Parameters.Name, clientFileName)
                    .withParameter(ContentDisposition.Parameters.FileName, clientFileName)
                    .toString()
            )
        )
    }

    val response = submitFormWithBinaryData(url, formData) {
        // Only the running total of bytes sent is forwarded; the second value is ignored.
        onUpload { bytesSentTotal, _ -> onProgress(bytesSentTotal) }
    }
    // This call is not wrapped in ktorClientRequest, so its failures propagate as thrown.
    return response.bodyAsText()
}

// ------------------------------ JDK HttpClient -------------------------------------------------

fun java.net.http.HttpClient.Builder.configureNamedExecutor(lifetime: Lifetime, threadNamePrefix: String) {
    // pool of named threads, shut down when the lifetime ends
    val executor = Executors.newCachedThreadPool(NamedThreadFactory("JDK-11-http-client-$threadNamePrefix-", true))
    // The shutdown hook is registered before the pool is handed to the builder, so the pool stops
    // when the lifetime ends.
    lifetime.add { executor.shutdown() }

    executor(executor)
}
