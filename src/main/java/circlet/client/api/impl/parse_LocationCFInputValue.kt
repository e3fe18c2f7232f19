/*
 * Reads a LocationCFInputValue with one optional text property, location. It is null when the key
 * is absent, so {} gives a value with no location.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.LocationCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_LocationCFInputValue(reader: JsonElement, context: CallContext): LocationCFInputValue {
    val json = reader as JsonObject
    return LocationCFInputValue(
        location = getElement("location", json)?.let { it.asValue().asText() }
    )
}
