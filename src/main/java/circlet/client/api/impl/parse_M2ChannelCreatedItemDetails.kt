/*
 * Ignores both the JSON and the context, and returns a newly constructed
 * M2ChannelCreatedItemDetails built with no arguments.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelCreatedItemDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_M2ChannelCreatedItemDetails(reader: JsonElement, context: CallContext): M2ChannelCreatedItemDetails {
    return M2ChannelCreatedItemDetails()
}
