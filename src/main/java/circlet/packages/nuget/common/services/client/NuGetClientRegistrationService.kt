/*
 * Client-side registration service whose only state is a per-request hook, empty by default, with
 * no methods.
 */
package circlet.packages.nuget.common.services.client

import circlet.packages.nuget.common.services.NuGetRegistrationService
import io.ktor.client.request.HttpRequestBuilder

class NuGetClientRegistrationService : NuGetRegistrationService {
    // Extra configuration applied to every request
    private val requestBlock: suspend HttpRequestBuilder.() -> Unit = {}
}
