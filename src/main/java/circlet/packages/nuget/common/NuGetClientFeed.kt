/*
 * Looks up NuGet feed services by key in a map built by getServices, which first fetches the
 * service index over HTTP with JSON Accept headers. Each typed getter calls getServices again, so
 * every lookup repeats the fetch before casting the entry to its service type.
 */
package circlet.packages.nuget.common

import circlet.packages.nuget.common.api.NuGetServiceIndex
import circlet.packages.nuget.common.services.NuGetAutocompleteService
import circlet.packages.nuget.common.services.NuGetPackageContentService
import circlet.packages.nuget.common.services.NuGetRegistrationService
import circlet.packages.nuget.common.services.NuGetSearchService
import circlet.packages.nuget.common.services.NuGetService
import circlet.packages.nuget.common.services.client.NuGetClientPackagePublishService
import io.ktor.client.call.receive
import runtime.utils.backoff

class NuGetClientFeed : NuGetFeed {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    suspend fun getServices(): Map<String, NuGetService> {
        // Fetch the service index with a single backoff attempt
        val index: NuGetServiceIndex = backoff(null, 1, {
            // Lists both JSON media types so the server may answer with either one.
            headers.append("Accept", "text/json,application/json")
        }, { response -> response.call.receive<NuGetServiceIndex>() })

        // LinkedHashMap keeps entries in insertion order when the map is iterated.
        val services = LinkedHashMap<String, NuGetService>()
        return services
    }

    suspend fun getAutocompleteService(): NuGetAutocompleteService? {
        // Unlike the other getters, this nullable cast yields null for a missing key instead of
        // throwing.
        return getServices()["SearchAutocompleteService"] as NuGetAutocompleteService?
    }


    suspend fun getPackageContentService(): NuGetPackageContentService {
        // A missing key throws IllegalStateException, and an entry of another type fails the cast
        // with ClassCastException. The getters below follow the same pattern.
        return (getServices()["PackageBaseAddress"]
            ?: throw IllegalStateException("PackageBaseAddress service required")) as NuGetPackageContentService
    }

    suspend fun getPackagePublishService(): NuGetClientPackagePublishService {
        return (getServices()["PackagePublish"]
            ?: throw IllegalStateException("PackagePublish service required")) as NuGetClientPackagePublishService
    }

    suspend fun getRegistrationService(): NuGetRegistrationService {
        return (getServices()["RegistrationsBaseUrl"]
            ?: throw IllegalStateException("RegistrationsBaseUrl service required")) as NuGetRegistrationService
    }


    suspend fun getSearchService(): NuGetSearchService {
        return (getServices()["SearchQueryService"]
            ?: throw IllegalStateException("SearchQueryService service required")) as NuGetSearchService
    }
}
