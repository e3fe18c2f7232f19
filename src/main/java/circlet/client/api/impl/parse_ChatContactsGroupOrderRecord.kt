/*
 * Turns a JSON object into a ChatContactsGroupOrderRecord: "arenaId" is required text, while
 * "order" is an optional array of text. A missing "order" key yields null, and an empty array
 * yields an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatGroupEntityCode
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement
import runtime.json.asValue
import runtime.json.asText

suspend fun parse_ChatContactsGroupOrderRecord(reader: JsonElement, context: CallContext): ChatContactsGroupOrderRecord {
    // Input that is not a JSON object fails this cast with ClassCastException.
    val json = reader as JsonObject
    return ChatContactsGroupOrderRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        order = getElement("order", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
