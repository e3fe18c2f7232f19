/*
 * Builds OpenEnumCFCreateParameters from the required values array, reading each item as text in
 * array order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.OpenEnumCFCreateParameters
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenEnumCFCreateParameters(reader: JsonElement, context: CallContext): OpenEnumCFCreateParameters {
    val json = reader as JsonObject
    // An empty array yields an empty list, and duplicate strings are kept as given because map
    // does no filtering.
    return OpenEnumCFCreateParameters(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
