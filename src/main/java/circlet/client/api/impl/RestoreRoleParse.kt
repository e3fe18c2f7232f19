/*
 * Response callback for restoreRoleRequest, parsing the returned JSON as a reference to a TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun restoreRoleParse(nodeElement: JsonElement, context: CallContext): Any? {
    return parseRef<TD_Role>(nodeElement, context, "TD_Role")
}
