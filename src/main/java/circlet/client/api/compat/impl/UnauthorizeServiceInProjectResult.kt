/*
 * Builds a JSON object holding serviceId and projectId and sends it to PermissionLegacy's
 * unauthorizeServiceInProject method, returning Unit.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun PermissionLegacyCompatProxy.unauthorizeServiceInProjectResult(serviceId: String?, projectId: String?): Unit {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    // Each put inside with(c) writes through the context into node, which then wraps into the
    // request.
    val c = JsonBuilderContext(node, factory, objectMapper)
    with(c) {
        put("serviceId", serviceId)
        put("projectId", projectId)
    }
    val __input = JsonObjectWrapper(node)
    // As in the global variant, callDefaults is used, so no value from the response is returned.
    ApiService.callDefaults(caller, "PermissionLegacy", "unauthorizeServiceInProject", __input, true)
}
