/*
 * Reads a ChatMessageUpdatedEvent: a required "channelId" and "message", optional thread text from
 * "threadId", and two optional change records. Each change record is a nested object with optional
 * "old" and "new" keys, turned into a KMod. Absent sub-keys become null, and an absent outer key
 * leaves the whole field null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.subscriptions.ChatMessageUpdatedEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ChatMessageUpdatedEvent(reader: JsonElement, context: CallContext): ChatMessageUpdatedEvent {
    val json = reader as JsonObject
    // Timestamps inside a change object are longs passed to toKotlinXDateTime, while the other
    // change record holds booleans, so its KMod type is inferred rather than written out.
    return ChatMessageUpdatedEvent(
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        replyToId = getElement("threadId", json)?.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        updatedAt = getElement("edited", json)?.let { it.asObject().let { m -> KMod<KotlinXDateTime>(getElement("old", m)?.let { it.asLong().toKotlinXDateTime() }, getElement("new", m)?.let { it.asLong().toKotlinXDateTime() }) } },
        edited = getElement("pinned", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}
