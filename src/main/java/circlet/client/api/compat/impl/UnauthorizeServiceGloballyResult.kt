/*
 * Sends serviceId to the PermissionLegacy service's unauthorizeServiceGlobally method as a
 * one-field JSON object and returns Unit.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun PermissionLegacyCompatProxy.unauthorizeServiceGloballyResult(serviceId: String?): Unit {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    val c = JsonBuilderContext(node, factory, objectMapper)
    with(c) {
        put("serviceId", serviceId)
    }
    val __input = JsonObjectWrapper(node)
    // callDefaults is used here instead of callResult, so no response value is handed back to the
    // caller.
    ApiService.callDefaults(caller, "PermissionLegacy", "unauthorizeServiceGlobally", __input, true)
}
