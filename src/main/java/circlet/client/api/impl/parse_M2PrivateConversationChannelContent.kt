/*
 * Builds M2PrivateConversationChannelContent from a JSON object. Each entry of the members array
 * is resolved through the registry's deserializeRef, and notificationDefaults is read through the
 * registry as a "ChannelSpecificDefaults" object.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_M2PrivateConversationChannelContent(reader: JsonElement, context: CallContext): M2PrivateConversationChannelContent {
    val json = reader as JsonObject
    // channelId and members are required; subject and notificationDefaults become null when
    // absent. Members keep the JSON array's order. One unresolved member makes !! throw, which
    // fails the whole channel.
    return M2PrivateConversationChannelContent(
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        subject = getElement("subject", json)?.let { it.asValue().asText() },
        members = getElement("members", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        notificationDefaults = getElement("notificationDefaults", json)?.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! }
    )
}
