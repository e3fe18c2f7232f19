/*
 * Reads a ChatMessageDeletedEvent in the same shape as the created event: a required message
 * resolved through deserializeRef and a required "channelId". Its optional thread text is read
 * from the "threadId" key.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.subscriptions.ChatMessageDeletedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatMessageDeletedEvent(reader: JsonElement, context: CallContext): ChatMessageDeletedEvent {
    val json = reader as JsonObject
    // Every value except the thread text is required, so a missing key throws NullPointerException
    // before the event is built.
    return ChatMessageDeletedEvent(
        message = getElement("message", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        replyToId = getElement("threadId", json)?.let { it.asValue().asText() }
    )
}
