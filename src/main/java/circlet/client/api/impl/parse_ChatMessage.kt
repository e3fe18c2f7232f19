/*
 * Parses a ChatMessage by dispatching on its "className" key into one of two subclasses. "Text"
 * carries only a required "text". "Block" reads an optional style, an optional outline, a required
 * sections array and an optional title; the registry deserializes the outline under
 * "MessageOutline" and each section under "MessageSection".
 */
package circlet.client.api.impl

import circlet.client.api.mc.ChatMessage
import circlet.client.api.mc.MessageOutlineBase
import circlet.client.api.mc.MessageSectionElement
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeChatMessage writes, by its "className" ("Text"/"Block" stand in no registry).
suspend fun parse_ChatMessage(reader: JsonElement, context: CallContext): ChatMessage {
    val obj = reader.asObject()
    // A missing "className" gives null, which falls to the else branch and throws
    // IllegalStateException reading "Unknown ChatMessage class: null". Inside "Block", a missing
    // "sections" key fails the cast to JsonArray.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Text" -> ChatMessage.Text(getElement("text", obj)!!.asValue().asText())
        "Block" -> ChatMessage.Block(
            style = getElement("style", obj)?.let { enumValueOf<MessageStyle>(it.asValue().asText()) },
            outline = getElement("outline", obj)?.let { context.registry.deserialize<MessageOutlineBase>(it.asObject(), context, "MessageOutline")!! },
            sections = (getElement("sections", obj) as JsonArray).elements().map { context.registry.deserialize<MessageSectionElement>(it.asObject(), context, "MessageSection")!! },
            title = getElement("title", obj)?.let { it.asValue().asText() }
        )
        else -> error("Unknown ChatMessage class: $className")
    }
}
