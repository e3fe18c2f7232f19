/*
 * Builds a ChatContactsGroupRecord from a JSON object by reading each key directly. Seven keys
 * (icon, name, order, status, id, archived, arenaId) are required, while "types", "hidden" and
 * "duplicateInHome" may be absent and then become null. The registry deserializes the nested
 * "status" object under the type name "M2UnreadStatus".
 */
package circlet.client.api.impl

import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelType
import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatGroupRecordId
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChatContactsGroupRecord(reader: JsonElement, context: CallContext): ChatContactsGroupRecord {
    val json = reader as JsonObject
    // A missing required key throws at its !!. A "duplicateInHome" text that names no
    // ChatContactsGroupDuplicateInHome constant makes valueOf throw IllegalArgumentException, so
    // one bad field fails the whole record.
    return ChatContactsGroupRecord(
        icon = getElement("icon", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        order = getElement("order", json)!!.let { it.asValue().asInt() },
        status = getElement("status", json)!!.let { context.registry.deserialize<M2UnreadStatus>(it.asObject(), context, "M2UnreadStatus")!! },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        types = getElement("types", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        hidden = getElement("hidden", json)?.let { it.asValue().asBoolean() },
        duplicateInHome = getElement("duplicateInHome", json)?.let { ChatContactsGroupDuplicateInHome.valueOf(it.asValue().asText()) }
    )
}
