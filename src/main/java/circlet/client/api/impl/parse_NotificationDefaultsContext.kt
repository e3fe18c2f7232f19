/*
 * Builds a NotificationDefaultsContext whose messageId and channelId are both optional text.
 */
package circlet.client.api.impl

import circlet.client.api.NotificationDefaultsContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NotificationDefaultsContext(reader: JsonElement, context: CallContext): NotificationDefaultsContext {
    val json = reader as JsonObject
    // An empty JSON object is accepted and gives a context with both fields null.
    return NotificationDefaultsContext(
        messageId = getElement("messageId", json)?.let { it.asValue().asText() },
        channelId = getElement("channelId", json)?.let { it.asValue().asText() }
    )
}
