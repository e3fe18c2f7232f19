/*
 * Decodes a getRolePermissions reply into a PermKeyAttributes list with parseRolePermissions,
 * passing the call context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun rolePermissionsElementCallback(element: JsonElement, context: CallContext): List<PermKeyAttributes> {
    val value = parseRolePermissions(element, context)
    return value
}
