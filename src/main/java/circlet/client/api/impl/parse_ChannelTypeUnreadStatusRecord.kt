/*
 * Builds a ChannelTypeUnreadStatusRecord from a JSON object in which all five members are
 * required. channelType is built through the call's registry under "ChannelType", while status
 * goes straight to parse_M2UnreadStatus with the same context rather than through the registry. id
 * and arenaId are kept as text and archived as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelType
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what writeChannelTypeUnreadStatusRecord writes.
suspend fun parse_ChannelTypeUnreadStatusRecord(reader: JsonElement, context: CallContext): ChannelTypeUnreadStatusRecord {
    val json = reader as JsonObject
    return ChannelTypeUnreadStatusRecord(
        channelType = getElement("channelType", json)!!.let { context.registry.deserialize<ChannelType>(it.asObject(), context, "ChannelType")!! },
        status = getElement("status", json)!!.let { parse_M2UnreadStatus(it, context) },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
