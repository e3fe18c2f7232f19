/*
 * Holds two readers. One builds an ExactEntityKeyFilter from a required text key; the other
 * returns a fresh PublicChannelsFilter without looking at its input.
 */
package circlet.client.api.impl

import circlet.client.api.ExactEntityKeyFilter
import circlet.client.api.PublicChannelsFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeExactEntityKeyFilter writes.
suspend fun parse_ExactEntityKeyFilter(reader: JsonElement, context: CallContext): ExactEntityKeyFilter {
    val json = reader as JsonObject
    return ExactEntityKeyFilter(
        key = getElement("key", json)!!.let { it.asValue().asText() }
    )
}

// serializePublicChannelsFilter writes no fields.
suspend fun parse_PublicChannelsFilter(reader: JsonElement, context: CallContext): PublicChannelsFilter {
    // Neither the reader nor the context is touched, so any JSON element, even one that is not an
    // object, yields a PublicChannelsFilter.
    return PublicChannelsFilter()
}
