/*
 * Builds a JSON argument object for the GlobalPackages updateNotifications call and sends it
 * through ApiService.callDefaults, returning nothing.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client call to API service "GlobalPackages".
 */
suspend fun GlobalPackagesProxy.updateNotificationsResult(notificationId: String?, stable: Boolean?, vulnerabilities: Boolean?) {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val arguments = ObjectNode(factory)
    val context = JsonBuilderContext(arguments, factory, objectMapper)
    // The id is handed to put even when null, whereas the two flags below are only written when a
    // value is given.
    context.put("notificationId", notificationId)
    if (stable != null) {
        CommonHelpers.putBooleanField(stable, context, "stable")
    }
    if (vulnerabilities != null) {
        CommonHelpers.putBooleanField(vulnerabilities, context, "vulnerabilities")
    }
    // The service and method names select the remote operation, and the built arguments are
    // wrapped as the request body.
    ApiService.callDefaults(null, "GlobalPackages", "updateNotifications", JsonObjectWrapper(arguments), true)
}
