/*
 * Reads a ChatMessageUnfurlContext: "channel" is required text and "messageId" is a required
 * object handed to parseChatMessageIdentifier. That helper picks the identifier subclass by the
 * "className" key, reading "id" for InternalId or "externalId" for ExternalId.
 */
package circlet.client.api.impl

import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.apps.ChatMessageUnfurlContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeChatMessageUnfurlContext writes.
suspend fun parse_ChatMessageUnfurlContext(reader: JsonElement, context: CallContext): ChatMessageUnfurlContext {
    val json = reader as JsonObject
    return ChatMessageUnfurlContext(
        channel = getElement("channel", json)!!.let { it.asValue().asText() },
        messageId = getElement("messageId", json)!!.let { parseChatMessageIdentifier(it) }
    )
}

// The message id as serializePolymorphic writes it; its class names stand in no registry.
fun parseChatMessageIdentifier(element: JsonElement): ChatMessageIdentifier {
    val obj = element.asObject()
    // Any other "className", or a missing one, reaches the else branch and throws
    // IllegalStateException. A matched class whose id key is absent throws NullPointerException
    // instead.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "InternalId" -> ChatMessageIdentifier.InternalId(getElement("id", obj)!!.asValue().asText())
        "ExternalId" -> ChatMessageIdentifier.ExternalId(getElement("externalId", obj)!!.asValue().asText())
        else -> error("Unknown ChatMessageIdentifier class: $className")
    }
}
