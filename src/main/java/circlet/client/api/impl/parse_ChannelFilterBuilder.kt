/*
 * Builds a ChannelFilterBuilder from a required participants array and a required
 * matchInParticipants boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChannelFilterBuilder(reader: JsonElement, context: CallContext): ChannelFilterBuilder {
    val json = reader as JsonObject
    // Each participant is resolved by deserializeRef as a TD_MemberProfile in array order. An
    // empty array gives an empty list, while a missing key or any entry that resolves to null
    // fails the whole call.
    return ChannelFilterBuilder(
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        matchInParticipants = getElement("matchInParticipants", json)!!.let { it.asValue().asBoolean() }
    )
}
