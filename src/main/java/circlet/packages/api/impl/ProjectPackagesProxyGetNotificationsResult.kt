package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRef
import circlet.packages.api.PackageNotification
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode

/**
 * Suspends until the "ProjectPackages" service answers the "getNotifications" call.
 */
internal suspend fun ProjectPackagesProxy.getNotificationsResult(
    packageName: String,
    projectIdentifier: ProjectIdentifier?,
    repositoryIdentifier: PackageRepositoryIdentifier?,
): Ref<PackageNotification>? {
    // The "project" and "repository" keys are always written. A null identifier leaves its object
    // empty rather than dropping the key.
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
    }
    // The reply is read as a reference with parseRef, as the built proxies read a nullable Ref
    // reply; a reply that holds no notification fails there rather than coming back as null.
    return ApiService.callWithParserDefaults(service, "ProjectPackages", "getNotifications", JsonObjectWrapper(_params)) { _json, _ctx ->
        parseRef<PackageNotification>(_json, _ctx, "PackageNotification")
    }
}
