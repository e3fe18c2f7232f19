/*
 * Reads a LocationCFValue whose optional location is a TD_Location ref. When present, it goes to
 * deserializeRef with a lambda that parses a TD_Location object; when absent, location is null.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.client.api.fields.type.LocationCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_LocationCFValue(reader: JsonElement, context: CallContext): LocationCFValue {
    val json = reader as JsonObject
    return LocationCFValue(
        location = getElement("location", json)?.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! }
    )
}
