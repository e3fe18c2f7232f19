/*
 * Returns a new ChannelTypeShared each time, with no fields read from the JSON element or the call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeShared
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeShared(reader: JsonElement, context: CallContext): ChannelTypeShared {
    return ChannelTypeShared()
}
