/*
 * Wraps the single required string "tag" of a JSON object in a TopLevelContextData; the context
 * parameter is accepted but never read here.
 */
package circlet.client.api.impl

import circlet.client.api.TopLevelContextData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TopLevelContextData(reader: JsonElement, context: CallContext): TopLevelContextData {
    val json = reader as JsonObject
    // Example: {"tag":"home"} gives TopLevelContextData(tag = "home"), and an object without "tag"
    // throws at the !!.
    return TopLevelContextData(
        tag = getElement("tag", json)!!.let { it.asValue().asText() }
    )
}
