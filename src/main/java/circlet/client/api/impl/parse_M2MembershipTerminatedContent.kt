/*
 * Reads the required membership field of a membership-terminated item into
 * M2MembershipTerminatedContent, resolving it through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.client.api.td.M2MembershipTerminatedContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2MembershipTerminatedContent(reader: JsonElement, context: CallContext): M2MembershipTerminatedContent {
    val json = reader as JsonObject
    // The lambda reads a full "TD_Membership" object through the registry. A missing key or null
    // result throws.
    return M2MembershipTerminatedContent(
        membership = getElement("membership", json)!!.let { context.registry.deserializeRef<TD_Membership>(it, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!! }
    )
}
