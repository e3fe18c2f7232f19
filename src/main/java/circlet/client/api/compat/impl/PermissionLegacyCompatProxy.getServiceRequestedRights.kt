/*
 * Fetches the rights a service requested by calling the PermissionLegacy getServiceRequestedRights
 * method inside compatCall. It sends a JSON object holding only the given service id and turns the
 * reply into DTO_Rights with parseRights.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.DTO_Rights
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun PermissionLegacyCompatProxy.getServiceRequestedRights(serviceId: String): DTO_Rights {
    val result = compatCall {
        val factory = JsonNodeFactory(false)
        // The same node and factory go into both the builder context and the wrapped params, so
        // the field written through the context is what gets sent.
        val node = ObjectNode(factory)
        // Writes "serviceId" into the node and wraps it as the request parameters.
        val params = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "serviceId", serviceId, node)

        api.call(
            "PermissionLegacy",
            "getServiceRequestedRights",
            params,
            true
        ) { json, context -> json.parseRights(context) }
    }
    // Whatever compatCall yields from its block is returned unchanged.
    return result
}
