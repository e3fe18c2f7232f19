/*
 * Returns a new ChannelTypeA2P on every call, reading nothing from the JSON element or context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeA2P
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeA2P(reader: JsonElement, context: CallContext): ChannelTypeA2P {
    return ChannelTypeA2P()
}
