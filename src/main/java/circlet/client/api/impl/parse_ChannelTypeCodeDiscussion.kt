/*
 * Ignores both the JSON element and the call context and returns a fresh ChannelTypeCodeDiscussion
 * each time it is called.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeCodeDiscussion(reader: JsonElement, context: CallContext): ChannelTypeCodeDiscussion {
    return ChannelTypeCodeDiscussion()
}
