/*
 * Fetches PackageMetadata from the "ProjectPackages" service's "getPackageMetadata" operation and
 * suspends until the reply is parsed. The request carries a project object, the package type and
 * the package name. The form with no arguments passes null for all three.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageMetadata
import circlet.client.api.packages.PackageType
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode

internal suspend fun ProjectPackagesProxy.getPackageMetadata(
): PackageMetadata = getPackageMetadataResult(null, null, null)

internal suspend fun ProjectPackagesProxy.getPackageMetadataResult(
    type: PackageType?,
    packageName: String?,
    projectIdentifier: ProjectIdentifier?,
): PackageMetadata {
    val _params = objectNode {
        field("project") {
            `object` {
                projectIdentifier?.let {
                    TODO()
                }
            }
        }
        // The PackageType is written through serializeEnum rather than put, unlike the string
        // fields below it.
        serializeEnum(this, "type", type)
        put("packageName", packageName)
    }
    return ApiService.callWithParserDefaults(null, "ProjectPackages", "getPackageMetadata", JsonObjectWrapper(_params)) { _json, _ctx ->
        parsePackageMetadata(_json, _ctx)
    }
}
