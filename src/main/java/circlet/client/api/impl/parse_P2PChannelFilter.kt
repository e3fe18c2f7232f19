/*
 * Builds a P2PChannelFilter whose required profile is resolved through registry.deserializeRef,
 * with an inline TD_MemberProfile fallback.
 */
package circlet.client.api.impl

import circlet.client.api.P2PChannelFilter
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_P2PChannelFilter(reader: JsonElement, context: CallContext): P2PChannelFilter {
    val json = reader as JsonObject
    // A missing profile throws, and so does a null result from the reference resolution or from
    // the fallback.
    return P2PChannelFilter(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
