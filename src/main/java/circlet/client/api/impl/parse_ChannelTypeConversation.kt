/*
 * Produces a new ChannelTypeConversation per call; the input element may be any JSON, since it is
 * never inspected.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeConversation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeConversation(reader: JsonElement, context: CallContext): ChannelTypeConversation {
    return ChannelTypeConversation()
}
