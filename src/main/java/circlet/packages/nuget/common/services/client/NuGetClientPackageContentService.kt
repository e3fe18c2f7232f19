/*
 * Fetches a package's version list with a caller-supplied Ktor client and maps the response status
 * to a result. Any 2xx response is decoded as NuGetPackageVersions, a 404 becomes an empty list,
 * and every other status throws ClientRequestException.
 */
package circlet.packages.nuget.common.services.client

import circlet.packages.nuget.common.api.NuGetPackageVersions
import circlet.packages.nuget.common.services.NuGetPackageContentService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.isSuccess

class NuGetClientPackageContentService : NuGetPackageContentService {
    // Extra configuration applied to every request
    private val requestBlock: suspend HttpRequestBuilder.() -> Unit = {}

    suspend fun getPackageVersions(client: HttpClient, url: String): NuGetPackageVersions {
        return client.get(Url(url)) {
            // The hook runs inside the request builder after the URL is set, so it can add headers
            // or change request settings.
            requestBlock()
        }.let {
            when {
                // body() decodes with whatever content converters the given client has installed.
                it.status.isSuccess() -> it.body()
                // an unknown package has no versions
                it.status == HttpStatusCode.NotFound -> NuGetPackageVersions(emptyList())
                else -> throw ClientRequestException(it, "Failed to get package versions")
            }
        }
    }
}
