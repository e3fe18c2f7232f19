/*
 * Reads a ChatCustomNotificationContactCount: both "contactId" (text) and "count" (int) are
 * required, and a missing one throws NullPointerException at its !!.
 */
package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContactCount
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatCustomNotificationContactCount(reader: JsonElement, context: CallContext): ChatCustomNotificationContactCount {
    // Input that is not a JSON object fails this cast with ClassCastException.
    val json = reader as JsonObject
    return ChatCustomNotificationContactCount(
        contactId = getElement("contactId", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() }
    )
}
