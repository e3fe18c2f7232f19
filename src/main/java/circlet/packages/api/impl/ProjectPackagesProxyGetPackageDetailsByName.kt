/*
 * Asks the "ProjectPackages" service's "getPackageDetailsByName" operation for a package version
 * and suspends until the reply is parsed into PackageVersionDetails. The repository is named by
 * plain type and name strings, not by a repository identifier. These go beside the project object,
 * the package name and the version. The form with no arguments passes null for all five.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode

internal suspend fun ProjectPackagesProxy.getPackageDetailsByName(
): PackageVersionDetails = getPackageDetailsByNameResult(null, null, null, null, null)

internal suspend fun ProjectPackagesProxy.getPackageDetailsByNameResult(
    type: String?,
    repositoryName: String?,
    packageName: String?,
    packageVersion: String?,
    projectIdentifier: ProjectIdentifier?,
): PackageVersionDetails {
    val _params = objectNode {
        field("project").obj {
            projectIdentifier?.let {
                TODO()
            }
        }
        put("type", type)
        put("repositoryName", repositoryName)
        put("packageName", packageName)
        put("packageVersion", packageVersion)
    }
    // As in getPackageDetailsResult, a null parse result ends in an exception from !! rather than
    // a null return.
    return ApiService.callWithParserDefaults(service, "ProjectPackages", "getPackageDetailsByName", JsonObjectWrapper(_params)) { _json, _ctx ->
        parsePackageVersionDetails(_json, _ctx)!!
    }
}
