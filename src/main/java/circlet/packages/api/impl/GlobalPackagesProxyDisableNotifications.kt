/*
 * Sends GlobalPackages.disableNotifications with a body holding a single field, notificationId,
 * built the same way as the delete requests. disableNotifications delegates to
 * disableNotificationsResult, which calls ApiService.callDefaults and ignores any reply.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun GlobalPackagesProxy.disableNotifications(notificationId: String) {
    disableNotificationsResult(notificationId)
}

internal suspend fun GlobalPackagesProxy.disableNotificationsResult(notificationId: String) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, defaultJsonConfig)
    // The JSON key is notificationId, the same as the parameter name.
    ctx.put("notificationId", notificationId)
    val wrapper = JsonObjectWrapper(node)
    ApiService.callDefaults(null, "GlobalPackages", "disableNotifications", wrapper, true)
}
