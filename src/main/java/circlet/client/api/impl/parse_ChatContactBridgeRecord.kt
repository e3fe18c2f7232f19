/*
 * Builds a ChatContactBridgeRecord from a JSON object. id, archived and arenaId are required,
 * while contactId, contactInfo and contentInfo are null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelContactInfo
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement
import runtime.json.asText

suspend fun parse_ChatContactBridgeRecord(reader: JsonElement, context: CallContext): ChatContactBridgeRecord {
    val json = reader as JsonObject
    // contactInfo and contentInfo are built inline through the registry under
    // "M2ChannelContactInfo" and "M2ChannelContentInfo". A present value is handed to asObject
    // first, and a null returned by the registry throws at the !!.
    return ChatContactBridgeRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        contactId = getElement("contactId", json)?.let { it.asValue().asText() },
        contactInfo = getElement("contactInfo", json)?.let { context.registry.deserialize<M2ChannelContactInfo>(it.asObject(), context, "M2ChannelContactInfo")!! },
        contentInfo = getElement("contentInfo", json)?.let { context.registry.deserialize<M2ChannelContentInfo>(it.asObject(), context, "M2ChannelContentInfo")!! },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
