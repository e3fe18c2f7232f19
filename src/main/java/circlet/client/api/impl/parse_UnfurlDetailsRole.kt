/*
 * Wraps one required role reference in UnfurlDetailsRole, resolving it through deserializeRef with
 * a lambda that deserializes a full TD_Role; a missing key or a null result throws.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.client.api.UnfurlDetailsRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_UnfurlDetailsRole(reader: JsonElement, context: CallContext): UnfurlDetailsRole {
    val json = reader as JsonObject
    return UnfurlDetailsRole(
        role = getElement("role", json)!!.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! }
    )
}
