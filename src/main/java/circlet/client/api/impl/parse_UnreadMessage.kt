/*
 * Builds an UnreadMessage from two required references and four optional boolean flags. The
 * references, contact and message, are each resolved through deserializeRef with a lambda that
 * deserializes a full ChatContactRecord or ChannelItemRecord.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.UnreadMessage
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnreadMessage(reader: JsonElement, context: CallContext): UnreadMessage {
    val json = reader as JsonObject
    // The contact is resolved before the message, so a failure there stops the call before the
    // message is touched. Each of the four flags is null when its key is absent; for example, a
    // missing canAddReactions stays null rather than false.
    return UnreadMessage(
        contact = getElement("contact", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        message = getElement("message", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        firstAfterLimit = getElement("firstAfterLimit", json)?.let { it.asValue().asBoolean() },
        canHaveThreads = getElement("canHaveThreads", json)?.let { it.asValue().asBoolean() },
        canViewReactions = getElement("canViewReactions", json)?.let { it.asValue().asBoolean() },
        canAddReactions = getElement("canAddReactions", json)?.let { it.asValue().asBoolean() }
    )
}
