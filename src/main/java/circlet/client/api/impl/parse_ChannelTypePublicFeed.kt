/*
 * Returns a new ChannelTypePublicFeed without casting or reading the JSON element, so its contents
 * never matter.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypePublicFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypePublicFeed(reader: JsonElement, context: CallContext): ChannelTypePublicFeed {
    return ChannelTypePublicFeed()
}
