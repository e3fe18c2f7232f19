/*
 * Fetches rights by calling PermissionLegacy ownPermissions inside compatCall with an empty JSON
 * object as parameters. The reply goes through parseRights, the same parser that
 * getServiceRequestedRights uses.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_Rights
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PermissionLegacyCompatProxy.ownPermissions(): DTO_Rights {
    val result = compatCall {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // The wrapped node gets no fields, so the call sends an empty object.
        val params = JsonObjectWrapper(node)

        api.call(
            "PermissionLegacy",
            "ownPermissions",
            params,
            true
        ) { json, context -> json.parseRights(context) }
    }
    return result
}
