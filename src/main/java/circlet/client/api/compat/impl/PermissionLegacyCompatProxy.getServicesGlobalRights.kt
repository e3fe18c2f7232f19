/*
 * Fetches a list of DTO_Rights by calling PermissionLegacy getServicesGlobalRights inside
 * compatCall with an empty JSON object as parameters. parseServicesGlobalRights turns the reply
 * into the list.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_Rights
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PermissionLegacyCompatProxy.getServicesGlobalRights(): List<DTO_Rights> {
    val result = compatCall {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // No fields are written to the node, so the request parameters are an empty object.
        val params = JsonObjectWrapper(node)

        api.call(
            "PermissionLegacy",
            "getServicesGlobalRights",
            params,
            true
        ) { json, context -> json.parseServicesGlobalRights(context) }
    }
    return result
}
