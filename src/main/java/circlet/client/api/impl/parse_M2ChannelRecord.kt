/*
 * Reads a channel record and the contact embedded in it. parse_M2ChannelRecord reads the scalar
 * fields directly. It passes contact to parse_M2ChannelContact here instead of the registry,
 * parses lastMessage through the registry, and maps participants with parseChannelParticipant. The
 * contact parser reads two required texts and passes the optional ext to the registry as
 * M2ChannelContactInfo.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.ChannelParticipant
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageInfo
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_M2ChannelRecord(reader: JsonElement, context: CallContext): M2ChannelRecord {
    val json = reader as JsonObject
    // arenaId, id, contact, totalMessages and archived are required. lastMessage, participants and
    // channelArchived are null when absent. An absent participants key gives null, while an empty
    // array gives an empty list, so the two cases stay distinct.
    return M2ChannelRecord(
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        id = getElement("id", json)!!.asValue().asText2(),
        contact = getElement("contact", json)!!.let { parse_M2ChannelContact(it, context) },
        totalMessages = getElement("totalMessages", json)!!.asValue().asInt(),
        lastMessage = getElement("lastMessage", json)?.let { context.registry.deserialize<MessageInfo>(it.asObject(), context, "MessageInfo")!! },
        participants = getElement("participants", json)?.let { (it as JsonArray).elements().map { parseChannelParticipant(it, context) } },
        channelArchived = getElement("channelArchived", json)?.let { it.asValue().asBoolean() },
        archived = getElement("archived", json)!!.asValue().asBoolean()
    )
}

// A channel's contact is written inline by serializeM2ChannelRecord: defaultName, key and the
// optional ext, which names its own class.
suspend fun parse_M2ChannelContact(reader: JsonElement, context: CallContext): M2ChannelContact {
    val json = reader as JsonObject
    // defaultName and key throw at !! when missing, while an absent ext leaves the contact without
    // extension info.
    return M2ChannelContact(
        defaultName = getElement("defaultName", json)!!.asValue().asText2(),
        key = getElement("key", json)!!.asValue().asText2(),
        ext = getElement("ext", json)?.let { context.registry.deserialize<M2ChannelContactInfo>(it.asObject(), context, "M2ChannelContactInfo")!! }
    )
}
