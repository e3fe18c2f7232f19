/*
 * Returns a new M2ChannelArchivedItemDetails for any input. The details take no properties, so
 * neither the JSON nor the context is read.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelArchivedItemDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_M2ChannelArchivedItemDetails(reader: JsonElement, context: CallContext): M2ChannelArchivedItemDetails {
    return M2ChannelArchivedItemDetails()
}
