/*
 * Builds a ChannelHitDetails from a JSON object in which all four members are required. The
 * contact record, the bridge record and each participant go through registry.deserializeRef, which
 * is given a lambda that builds the full record from the element's object under its registry name.
 * isMuted is read as a plain boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChannelHitDetails(reader: JsonElement, context: CallContext): ChannelHitDetails {
    val json = reader as JsonObject
    // A missing key makes the !! throw NullPointerException, and a participants value that is not
    // an array fails the JsonArray cast.
    return ChannelHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        bridgeRef = getElement("bridgeRef", json)!!.let { context.registry.deserializeRef<ChatContactBridgeRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactBridgeRecord>(el.asObject(), c, "ChatContactBridgeRecord")!! }!! },
        isMuted = getElement("isMuted", json)!!.let { it.asValue().asBoolean() },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
    )
}
