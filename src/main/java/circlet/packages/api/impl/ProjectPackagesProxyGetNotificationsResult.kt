package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.packages.api.PackageNotification
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode

/**
 * Suspends until the "ProjectPackages" service answers the "getNotifications" call. The result is
 * null when the response holds no notification.
 */
internal suspend fun ProjectPackagesProxy.getNotificationsResult(
    packageName: String,
    projectIdentifier: ProjectIdentifier?,
    repositoryIdentifier: PackageRepositoryIdentifier?,
): Ref<PackageNotification>? {
    // The "project" and "repository" keys are always written. A null identifier leaves its object
    // empty rather than dropping the key.
    val _params = objectNode {
        field("project") {
            `object` {
                projectIdentifier?.let {
                    TODO()
                }
            }
        }
        field("repository") {
            `object` {
                repositoryIdentifier?.let {
                    TODO()
                }
            }
        }
        put("packageName", packageName)
    }
    // The nullable parser matches the nullable return type, so an absent notification comes back
    // as null instead of failing to parse.
    return ApiService.callWithParserDefaults(null, "ProjectPackages", "getNotifications", JsonObjectWrapper(_params)) { _json, _ctx ->
        parse_RefNullable_PackageNotification(_json, _ctx)
    }
}
