/*
 * Sends the PermissionLegacy resetRoleRightsToDefault call through the proxy's caller, with a JSON
 * body whose one field is roleId.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private class PermissionLegacyCompatProxyResetRoleRightsToDefaultResult1(private val proxy: PermissionLegacyCompatProxy, private val roleId: String?) {
    suspend operator fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // Writes roleId into the root object node, then wraps that node as the call parameters
        // passed below.
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "roleId", roleId, node)
        ApiService.callDefaults(proxy.caller, "PermissionLegacy", "resetRoleRightsToDefault", params, true)
    }
}
