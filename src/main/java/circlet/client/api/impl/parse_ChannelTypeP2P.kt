/*
 * Constructs a ChannelTypeP2P on each call and ignores both the JSON element and the call context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeP2P
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeP2P(reader: JsonElement, context: CallContext): ChannelTypeP2P {
    return ChannelTypeP2P()
}
