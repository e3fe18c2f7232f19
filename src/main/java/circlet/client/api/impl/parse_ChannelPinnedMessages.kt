/*
 * Builds a ChannelPinnedMessages from a JSON object. channel, id, archived and arenaId are
 * required, while messages and temporaryId become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChannelPinnedMessages(reader: JsonElement, context: CallContext): ChannelPinnedMessages {
    val json = reader as JsonObject
    // channel and every message go through registry.deserializeRef with a lambda that builds the
    // record from an object. An absent "messages" gives null while [] gives an empty list, and a
    // non-array value fails the JsonArray cast.
    return ChannelPinnedMessages(
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        messages = getElement("messages", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! } },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
