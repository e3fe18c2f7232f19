/*
 * Requests abbreviated npm install metadata through the Accept header when the flag is set, and
 * otherwise adds no header to the builder.
 */
package circlet.packages.npm.common.client

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

internal class ManifestVersionHeaderAction(private val owner: NpmClientPackage, private val useAcceptHeader: Boolean) {
    suspend operator fun invoke(requestBuilder: HttpRequestBuilder) {
        if (useAcceptHeader) {
            // Abbreviated package metadata
            requestBuilder.header(HttpHeaders.Accept, "application/vnd.npm.install-v1+json")
        }
    }
}
