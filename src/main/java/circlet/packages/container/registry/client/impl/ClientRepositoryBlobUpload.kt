/*
 * Drives one chunked blob upload session against a container registry. Each write sends a PATCH
 * with a chunk to the current upload location, and complete sends a PUT with the final content and
 * the digest as a query parameter. The mutable url holds that location, so later write, complete
 * or cancel calls go wherever the server last pointed. Every request goes through
 * RegistryHttpClient with a repository scope of pull,push, or delete for cancel.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobUpload
import circlet.packages.container.registry.model.Digest
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.decodeURLPart
import io.ktor.http.takeFrom
import libraries.io.blobs.ChannelRequestContent
import libraries.io.blobs.RequestContent
import libraries.ktor.parseContentRange

internal class ClientRepositoryBlobUpload(
	private val httpClient: RegistryHttpClient,
	private val name: String,
	uploadUuid: String,
	location: String
) : RepositoryBlobUpload {
	companion object

	private var url: URLBuilder = URLBuilder().takeFrom(location)

	override suspend fun complete(digest: Digest, content: RequestContent): ClientRepositoryBlobInfo {
		// Copies the builder so the digest parameter never leaks into the shared url; the encoded
		// path and query are then decoded before the request is made.
		val blobUrl = URLBuilder(url).apply { parameters["digest"] = digest.toString() }.build().encodedPathAndQuery.decodeURLPart()
		val scope = "repository:$name:pull,push"
		val blobInfo = httpClient.executeRequest(blobUrl, scope = scope, {
			method = HttpMethod.Put
			setBody(content.getRequestBody())
			header(HttpHeaders.Accept, "text/plain")
			// 600_000 ms is ten minutes, leaving room for large bodies to finish.
			timeout { requestTimeoutMillis = 600_000 }
		}, {
			// With createdNew true the response must be 201 Created, and the blob is read from its
			// Location header.
			it.parseBlobInfo(createdNew = true)
		})
		return blobInfo
	}

	override suspend fun write(content: ChannelRequestContent): ClientRepositoryBlobUpload {
		val repoScope = "repository:$name:pull,push"
		val uploadInfo = httpClient.executeRequest(url.build().encodedPathAndQuery, scope = repoScope, {
			method = HttpMethod.Patch
			setBody(content.getRequestBody())
			timeout { requestTimeoutMillis = 600_000 }
		}, {
			// the server has to report the range it has received so far
			val range = it.headers.parseContentRange()?.range ?: error("Missing '${HttpHeaders.Range}' response header")
			// Also updates this object's url, so a caller still holding it follows the server's
			// new location.
			it.headers["location"]?.let { url = URLBuilder().takeFrom(it) }
			// Returns a fresh upload object built from the same headers; it throws if the upload
			// UUID or location header is missing.
			it.createUpload(httpClient, name)
		}
		)
		return uploadInfo
	}

	override suspend fun cancel() {
		val scope = "repository:$name:delete"
		val cancelUrl = url.build().encodedPathAndQuery
		httpClient.executeRequest(cancelUrl, scope = scope, {
			method = HttpMethod.Delete
		})
	}
}
