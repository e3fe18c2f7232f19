/*
 * Reads a ChannelFilterValue from a JSON object whose required "channel" member is built through
 * the call's registry as a ChannelIdentifier.Id under the name "Id".
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.search.ChannelFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ChannelFilterValue(reader: JsonElement, context: CallContext): ChannelFilterValue {
    val json = reader as JsonObject
    return ChannelFilterValue(
        channel = getElement("channel", json)!!.let { context.registry.deserialize<ChannelIdentifier.Id>(it.asObject(), context, "Id")!! }
    )
}
