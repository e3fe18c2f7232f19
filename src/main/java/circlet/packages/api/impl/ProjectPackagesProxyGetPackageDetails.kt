/*
 * Calls the "getPackageDetails" operation of the "ProjectPackages" service and suspends until the
 * reply is parsed into PackageVersionDetails. The request is one JSON object holding a project
 * object, a repository object, the package name and the package version. The form with no
 * arguments passes null for all four.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode

internal suspend fun ProjectPackagesProxy.getPackageDetails(
): PackageVersionDetails = getPackageDetailsResult(null, null, null, null)

internal suspend fun ProjectPackagesProxy.getPackageDetailsResult(
    packageName: String?,
    packageVersion: String?,
    projectIdentifier: ProjectIdentifier?,
    repositoryIdentifier: PackageRepositoryIdentifier?,
): PackageVersionDetails {
    val _params = objectNode {
        field("project").obj {
            projectIdentifier?.let {
                TODO()
            }
        }
        field("repository").obj {
            repositoryIdentifier?.let {
                TODO()
            }
        }
        put("packageName", packageName)
        put("packageVersion", packageVersion)
    }
    // If parsePackageVersionDetails gives back null, the !! throws instead of returning it, so
    // callers always get a non-null PackageVersionDetails or an exception.
    return ApiService.callWithParserDefaults(service, "ProjectPackages", "getPackageDetails", JsonObjectWrapper(_params)) { _json, _ctx ->
        parsePackageVersionDetails(_json, _ctx)!!
    }
}
