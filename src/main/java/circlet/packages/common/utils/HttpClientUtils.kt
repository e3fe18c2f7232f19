/*
 * Downloads a named file over HTTP into a Blob and wraps a response as blob metadata that carries
 * only a path and a length. getResponseBlob builds the URL from a base and a name, sends the
 * request and hands the response to toBlob. toBlob keeps small bodies in memory and copies the
 * others into a temporary file, which it deletes on any failure. A 404 reply becomes
 * NoSuchElementException, while every other client error propagates unchanged.
 */
package circlet.packages.common.utils

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.contentType
import libraries.io.storage.Blob
import libraries.io.storage.BlobInfo
import libraries.io.storage.FileBlob
import libraries.ktor.channels.copyChannel
import libraries.ktor.storage.ByteArrayBlob
import runtime.utils.getAttachPath
import runtime.utils.request
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.Channels
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.io.path.createTempFile

private val httpDateFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z")
        .withLocale(Locale.US)
        .withZone(ZoneId.of("GMT"))

/**
 * maxRedirects defaults to 8 and may be null; it is passed on to request as given. A non-null
 * contentType overrides whatever type the response declares.
 */
suspend fun getResponseBlob(
    baseUrl: String,
    name: String,
    maxRedirects: Int? = 8,
    contentType: String? = null,
    configureRequest: suspend HttpRequestBuilder.() -> Unit = {},
): Blob {
    val path = getAttachPath(baseUrl, name)
    try {
        return request<Blob>(path, maxRedirects = maxRedirects, configureRequest = configureRequest) { response ->
            response.toBlob(name, contentType)
        }
    } catch (e: ClientRequestException) {
        // Only 404 is translated, so callers can catch NoSuchElementException for a missing blob;
        // any other status, such as 403, rethrows the original exception.
        if (e.response.status == HttpStatusCode.NotFound) {
            throw NoSuchElementException("Blob '$name' not found")
        } else {
            throw e
        }
    }
}

private suspend fun HttpResponse.toBlob(
    name: String,
    contentType: String?,
): Blob {
    // The caller's argument wins, then the response header; with neither, the type is
    // application/octet-stream.
    val contentType2 = contentType ?: this.contentType()?.toString() ?: "application/octet-stream"
    val contentLength = contentLength()
    // Small bodies are kept in memory, larger ones are streamed to a temporary file
    return if (contentLength != null && contentLength < 8 * 1024 /* 8 KiB */) {
        ByteArrayBlob(name, contentType2, body<ByteArray>())
    } else {
        // Reached when the declared length is 8192 or more, or when Content-Length is absent. A
        // body of 8191 bytes stays in memory, while one of 8192 is written to disk.
        val tmpFile = createTempFile()
        try {
            val stream = body<InputStream>()

            val channel = Channels.newChannel(stream)
            channel.use {
                val file = tmpFile.toFile()
                // Truncating to zero and starting at position 0 make the copy begin in an empty
                // file.
                val chanOut = RandomAccessFile(file, "rw")
                    .also { it.setLength(0) }.channel
                    .position(0)
                // The inner use closes the file channel and the outer one closes the response
                // stream's channel, even when copying throws.
                chanOut.use { channel.copyChannel(it) }
            }

            // The declared length is checked against the bytes actually written. For example, a
            // header of 10000 with 9000 bytes copied throws, and no check runs when the header is
            // missing.
            FileBlob(tmpFile, name, contentType2, temp = true).also {
                if (contentLength != null && contentLength != it.length) {
                    error("Expected $contentLength bytes, but was ${it.length}")
                }
            }
        } catch (e: Throwable) {
            // Any failure, including the length mismatch above, removes the temporary file before
            // rethrowing, so no file is left behind.
            tmpFile.toFile().delete()
            throw e
        }
    }
}

/**
 * Only path and length can be read; name and contentType throw when accessed. The length is read
 * from the Content-Length header on each access and throws when that header is missing.
 */
fun HttpResponse.toBlobInfo(path: String): BlobInfo = object : BlobInfo {
    override val name: String
        get() = error("Not used")

    override val contentType: String
        get() = error("Not used")

    override val path: String
        get() = path

    override val length: Long
        get() = contentLength() ?: error("Content length is not set")
}
