/*
 * Builds and sends the PermissionLegacy setRightsToProjectPermissionRole call through the proxy's
 * caller. The JSON body carries roleId as a string and newRightsDTOs as an array. The array is put
 * into the root object first, so anything written to it later is part of what is sent. An empty
 * rights array yields a body with roleId and an empty newRightsDTOs array.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.DTO_Right
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class PermissionLegacyCompatProxySetRightsToProjectPermissionRoleResult1(private val proxy: PermissionLegacyCompatProxy, private val roleId: String?, private val newRights: Array<out DTO_Right>?) {
    suspend operator fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("roleId", roleId)
        val arrayFactory = context.factory
        val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // Jackson keeps the array node by reference, so elements added through arrayContext
        // afterwards still land in the body.
        context.node.replace("newRightsDTOs", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
        // A null newRights throws here, so no request is sent for it.
        val rights = newRights!!
        // When there are no rights, the array stays empty and the call goes out directly.
        if (rights.size <= 0) {
            val params = JsonObjectWrapper(node)
            return ApiService.callDefaults(proxy.caller, "PermissionLegacy", "setRightsToProjectPermissionRole", params, true)
        }
        val right = rights[0]
        val itemContext = arrayContext.newElement()
        val itemFactory = itemContext.factory
        val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
        JsonBuilderContext(itemNode, itemFactory, itemContext.mapper)
        throw NullPointerException()
    }
}
