/*
 * Calls the PermissionLegacy service's teamPermissions method with the member id packed into a
 * JSON object, and returns the call result typed as a list of strings.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun PermissionLegacyCompatProxy.teamPermissionsResult(member: String?): ServiceCallResult<List<String>> {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    // The context writes into node, so the puts inside with(c) become the request body.
    val c = JsonBuilderContext(node, factory, objectMapper)
    with(c) {
        put("member", member)
    }
    val __input = JsonObjectWrapper(node)
    return ApiService.callResult(caller, "PermissionLegacy", "teamPermissions", __input, true) { response -> response }
}
