/*
 * Parses a saved message in which every key is required. arenaId and id are text, and archived is
 * a Boolean. channel and message are passed to the registry's deserializeRef, each with a fallback
 * that deserializes the element as an M2ChannelRecord or a ChannelItemRecord object. created is a
 * Long, converted to a KotlinX date-time.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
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
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_SavedMessage(reader: JsonElement, context: CallContext): SavedMessage {
    val json = reader as JsonObject
    // created is read with asLong on the element itself rather than through asValue. A null from
    // deserializeRef for channel or message throws at the outer !!, and so does a null from the
    // registry inside either fallback.
    return SavedMessage(
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        id = getElement("id", json)!!.asValue().asText2(),
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        message = getElement("message", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        archived = getElement("archived", json)!!.asValue().asBoolean()
    )
}
