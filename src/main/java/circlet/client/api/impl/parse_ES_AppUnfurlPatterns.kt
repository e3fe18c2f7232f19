/*
 * Parses ES_AppUnfurlPatterns from a required id and a required patterns array, whose elements the
 * registry turns into ApplicationUnfurlPattern values.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ES_AppUnfurlPatterns(reader: JsonElement, context: CallContext): ES_AppUnfurlPatterns {
    val json = reader as JsonObject
    // A missing id or patterns key, a patterns value that is not an array, or a null registry
    // result throws. An empty array yields an empty list.
    return ES_AppUnfurlPatterns(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        patterns = getElement("patterns", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ApplicationUnfurlPattern>(it.asObject(), context, "ApplicationUnfurlPattern")!! } }
    )
}
