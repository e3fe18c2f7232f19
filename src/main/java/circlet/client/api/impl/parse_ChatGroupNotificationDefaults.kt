/*
 * Reads a ChatGroupNotificationDefaults from JSON. "level" is required and "restoreLevel" is
 * optional, and both are mapped to ChatNotificationLevel by constant name; "subscribeToAllThreads"
 * is an optional boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatGroupNotificationDefaults(reader: JsonElement, context: CallContext): ChatGroupNotificationDefaults {
    val json = reader as JsonObject
    // valueOf matches the text to a constant name exactly and case-sensitively, and any other text
    // throws IllegalArgumentException.
    return ChatGroupNotificationDefaults(
        level = getElement("level", json)!!.let { ChatNotificationLevel.valueOf(it.asValue().asText()) },
        restoreLevel = getElement("restoreLevel", json)?.let { ChatNotificationLevel.valueOf(it.asValue().asText()) },
        subscribeToAllThreads = getElement("subscribeToAllThreads", json)?.let { it.asValue().asBoolean() }
    )
}
