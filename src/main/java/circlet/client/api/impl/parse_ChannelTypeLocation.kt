/*
 * Returns a fresh ChannelTypeLocation without inspecting the JSON element, so any input, even a
 * non-object, is accepted.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeLocation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeLocation(reader: JsonElement, context: CallContext): ChannelTypeLocation {
    return ChannelTypeLocation()
}
