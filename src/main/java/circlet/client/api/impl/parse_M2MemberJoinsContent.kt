/*
 * Reads the single member field of a member-joins item into M2MemberJoinsContent, resolving it
 * through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.M2MemberJoinsContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2MemberJoinsContent(reader: JsonElement, context: CallContext): M2MemberJoinsContent {
    val json = reader as JsonObject
    // The lambda parses a full "TD_MemberProfile" object through the registry. Both !! make a
    // missing or unresolved member throw.
    return M2MemberJoinsContent(
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
