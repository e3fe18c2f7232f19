/*
 * Builds GoToEverythingChannelData from an integer match, a channel reference and an access level.
 * The channel is resolved through the registry with an inline M2ChannelRecord fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingChannelData(reader: JsonElement, context: CallContext): GoToEverythingChannelData {
    val json = reader as JsonObject
    // access must be the exact name of an M2.Access constant; valueOf throws
    // IllegalArgumentException for any other text. By then match and channel have already been
    // read.
    return GoToEverythingChannelData(
        match = getElement("match", json)!!.let { it.asValue().asInt() },
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        access = getElement("access", json)!!.let { M2.Access.valueOf(it.asValue().asText()) }
    )
}
