package circlet.packages.maven.api.impl

import circlet.client.api.packages.PackageRepositoryConnection
import circlet.packages.maven.MavenPackages
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * Client-side stub that sends each call to the server as JSON through the api service.
 */
class MavenPackagesProxy(private val service: ApiService) : MavenPackages {
    override suspend fun fetchNexusProfiles(connection: PackageRepositoryConnection.Remote?): List<NexusStagingProfile> {
        // "connection" is always sent as an object; it is only filled in when a connection is given
        val body = JsonObjectWrapper(jsonObject {
            "connection" {
                if (connection != null) {
                    serialize(connection)
                }
            }
        })
        // The fourth argument, true, is passed to the call as given.
        return service.call("MavenPackages", "fetchNexusProfiles", body, true) { json, context ->
            parseNexusStagingProfiles(json, context)
        }
    }
}
