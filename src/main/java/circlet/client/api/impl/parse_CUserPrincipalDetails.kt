/*
 * Builds CUserPrincipalDetails from a required user reference. deserializeRef resolves it with a
 * lambda that deserializes a TD_MemberProfile object through the registry, and a missing key or a
 * null from either call throws.
 */
package circlet.client.api.impl

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CUserPrincipalDetails(reader: JsonElement, context: CallContext): CUserPrincipalDetails {
    val json = reader as JsonObject
    return CUserPrincipalDetails(
        user = getElement("user", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
