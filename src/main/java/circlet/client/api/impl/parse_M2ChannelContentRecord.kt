/*
 * Reads an M2ChannelContentRecord from the required arenaId and id texts and an optional content
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentRecord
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

suspend fun parse_M2ChannelContentRecord(reader: JsonElement, context: CallContext): M2ChannelContentRecord {
    val json = reader as JsonObject
    // content is passed to the registry under the type name M2ChannelContentInfo, and an absent
    // key leaves content null. A missing arenaId or id throws at !!.
    return M2ChannelContentRecord(
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        id = getElement("id", json)!!.asValue().asText2(),
        content = getElement("content", json)?.let { context.registry.deserialize<M2ChannelContentInfo>(it.asObject(), context, "M2ChannelContentInfo")!! }
    )
}
