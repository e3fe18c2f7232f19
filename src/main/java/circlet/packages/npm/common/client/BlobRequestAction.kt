/*
 * Holds an owner package; invoke receives a request builder and modifies nothing.
 */
package circlet.packages.npm.common.client

import io.ktor.client.request.HttpRequestBuilder

internal class BlobRequestAction(private val owner: NpmClientPackage) {
    suspend operator fun invoke(requestBuilder: HttpRequestBuilder) {
    }
}
