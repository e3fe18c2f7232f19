/*
 * Callable that takes a request builder; its invoke body changes nothing.
 */
package circlet.packages.npm.common.client

import io.ktor.client.request.HttpRequestBuilder

internal class BlobHeaderAction(private val owner: NpmClientPackage) {
    suspend operator fun invoke(requestBuilder: HttpRequestBuilder) {
    }
}
