/*
 * Builds a ChannelTypeMention through its no-argument constructor, leaving the reader and the call
 * context untouched.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeMention(reader: JsonElement, context: CallContext): ChannelTypeMention {
    return ChannelTypeMention()
}
