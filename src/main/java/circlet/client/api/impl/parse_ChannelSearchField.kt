/*
 * Builds a ChannelSearchField from a JSON object whose key and displayName are both required and
 * kept as text; the call context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.search.ChannelSearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelSearchField(reader: JsonElement, context: CallContext): ChannelSearchField {
    val json = reader as JsonObject
    return ChannelSearchField(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() }
    )
}
