/*
 * Returns a newly constructed ChannelTypeNamedPrivate each call; neither the JSON element nor the
 * call context affects the result.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeNamedPrivate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeNamedPrivate(reader: JsonElement, context: CallContext): ChannelTypeNamedPrivate {
    return ChannelTypeNamedPrivate()
}
