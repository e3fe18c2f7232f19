/*
 * Requests the access settings of a package repository from the ProjectPackages service and
 * returns them parsed as PackagesAccess. Before it builds the request, it checks the granular
 * permissions API flag.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesAccess
import circlet.client.api.packages.PackagesFlags
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

class RepositoryOwnAccessResult(
    private val proxy: ProjectPackagesProxy,
    private val project: ProjectIdentifier?,
    private val repository: PackageRepositoryIdentifier?
) {
    suspend fun call() : PackagesAccess {
        // the call is only available with granular package permissions
        requireApiFlag(PackagesFlags.PackagesGranularPermissions.instance, null)

        // callNotNull hands the response to repositoryOwnAccessParser. The project and repository
        // wrappers are opened whether or not their identifiers are null, and a null identifier
        // leaves its block empty.
        val result = ApiService.callNotNull(null, "ProjectPackages", "repositoryOwnAccess",  {
            "project" sinkObjectWrapper {
                if (project !== null) project.sink(this)
            }

            "repository" sinkObjectWrapper {
                if (repository !== null) repository.sink(this)
            }
        }, true, ::repositoryOwnAccessParser)
        return result
    }
}
