/*
 * Helpers that turn upload content into a ktor request body and read registry responses into blob
 * info or a follow-up upload session. ClientRepositoryBlobUpload calls them around its PUT and
 * PATCH requests.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.common.utils.toBlobInfo
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import libraries.io.blobs.RequestContent
import libraries.ktor.content.ReadableByteChannelContent
import libraries.ktor.parseContentRange

internal fun RequestContent.getRequestBody(): OutgoingContent {
	// Zero-length content becomes EmptyContent, so no Content-Range header or channel is created.
	if (length == 0L) {
		return EmptyContent
	}
	// A missing or unparseable content type falls back to application/octet-stream rather than
	// failing the upload.
	val type = try {
		contentType?.let { ContentType.parse(it) }
	} catch (e: Exception) {
		null
	} ?: ContentType.Application.OctetStream
	val range: LongProgression? = range
	val headers: Headers = Headers.build {
		if (range != null) {
			append(HttpHeaders.ContentRange, "${range.first}-${range.last - 1}")
		} else {
			// Without an explicit range the header covers the whole body, e.g. length 100 gives
			// "0-99".
			append(HttpHeaders.ContentRange, "0-${length - 1}")
		}
	}
	// The channel is opened lazily through openChannel when the body is written.
	return ReadableByteChannelContent(type, length, headers) { openChannel() }
}

internal fun HttpResponse.parseBlobInfo(createdNew: Boolean): ClientRepositoryBlobInfo {
	val digestStr = when {
		createdNew -> {
			// Any status other than 201 throws IllegalStateException.
			check(status == HttpStatusCode.Created) { "Invalid HTTP status code ${status.value}, expected 201" }
			headers[HttpHeaders.Location] ?: error("Missing '${HttpHeaders.Location}' header")
		}
		else -> {
			// For an existing blob, the digest string is taken from the path of the request that
			// was sent.
			request.url.encodedPath
		}
	}

	return ClientRepositoryBlobInfo(toBlobInfo(digestStr), this)
}

internal fun HttpResponse.createUpload(httpClient: RegistryHttpClient, name: String): ClientRepositoryBlobUpload {
	// Both headers are required; error throws if either is absent.
	val uuid = headers["Docker-Upload-UUID"] ?: error("Missing 'Docker-Upload-UUID' response header")
	val location = headers["location"] ?: error("Missing 'location' response header")
	val range = headers.parseContentRange()
	return ClientRepositoryBlobUpload(httpClient, name, uuid, location)
}
