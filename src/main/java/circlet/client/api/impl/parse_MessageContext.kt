/*
 * Builds a MessageContext from a JSON object. messageId, channelId and url are required strings.
 * The optional chatMessage is parsed directly by parse_ChatMessage, and the optional attachments
 * each go through the registry as Attachment.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.apps.MessageContext
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MessageContext(reader: JsonElement, context: CallContext): MessageContext {
    val json = reader as JsonObject
    // url is the last argument and is required, so a payload missing only url fails after every
    // optional field has been parsed. An absent attachments key gives null, while an empty array
    // gives an empty list.
    return MessageContext(
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        threadId = getElement("threadId", json)?.let { it.asValue().asText() },
        chatMessage = getElement("chatMessage", json)?.let { parse_ChatMessage(it, context) },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! } },
        body = getElement("body", json)?.let { it.asValue().asText() },
        url = getElement("url", json)!!.let { it.asValue().asText() }
    )
}
