/*
 * Produces an empty M2ChannelRestoredItemDetails for any input; neither the JSON element nor the
 * call context is read.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRestoredItemDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_M2ChannelRestoredItemDetails(reader: JsonElement, context: CallContext): M2ChannelRestoredItemDetails {
    return M2ChannelRestoredItemDetails()
}
