/*
 * Reads an M2PrivateChannelRecord from a JSON object. It combines an archived flag, a reference to
 * the M2ChannelRecord, an optional temporaryId and an arenaId.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.M2ChannelRecord
import circlet.client.api.compat.M2PrivateChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseM2PrivateChannelRecord(reader: JsonElement, context: CallContext): M2PrivateChannelRecord {
    val json = reader as JsonObject
    // archived, channel and arenaId must be present, and each fails at its !! otherwise. channel
    // goes through deserializeRef with a lambda that reads a full M2ChannelRecord. A missing
    // temporaryId stays null.
    return M2PrivateChannelRecord(
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText2() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
