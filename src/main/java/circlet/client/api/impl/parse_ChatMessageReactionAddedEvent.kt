/*
 * Reads a ChatMessageReactionAddedEvent in which only "threadId" is optional. The actor is a
 * nested object that the registry deserializes as CPrincipal. The reaction text comes from the
 * "emoji" key and the count from "newCount".
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.ChatMessageReactionAddedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatMessageReactionAddedEvent(reader: JsonElement, context: CallContext): ChatMessageReactionAddedEvent {
    val json = reader as JsonObject
    // Both the emoji and the new count are required, so an event missing either one throws
    // NullPointerException.
    return ChatMessageReactionAddedEvent(
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        threadId = getElement("threadId", json)?.let { it.asValue().asText() },
        actor = getElement("actor", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        reaction = getElement("emoji", json)!!.let { it.asValue().asText() },
        reactionCount = getElement("newCount", json)!!.let { it.asValue().asInt() }
    )
}
