/*
 * Reads a LocationCFFilter whose required "values" array is mapped, in order, to
 * LocationCFInputValue objects through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.LocationCFFilter
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_LocationCFFilter(reader: JsonElement, context: CallContext): LocationCFFilter {
    val json = reader as JsonObject
    // An empty array gives a filter with no values. A missing key, or a value that is not an
    // array, throws.
    return LocationCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<LocationCFInputValue>(it.asObject(), context, "LocationCFInputValue")!! } }
    )
}
