/*
 * Builds an AIContextChat from a JSON object, taking channel and message as optional text fields.
 */
package circlet.client.api.impl

import circlet.client.api.AIContextChat
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AIContextChat(reader: JsonElement, context: CallContext): AIContextChat {
    // The reader must be a JSON object; any other element fails this cast with a
    // ClassCastException.
    val json = reader as JsonObject
    // A missing channel or message key gives null for that field rather than failing.
    return AIContextChat(
        channel = getElement("channel", json)?.let { it.asValue().asText() },
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
