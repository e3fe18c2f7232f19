/*
 * Reads a LocationHitDetails from three required values: the matched location ref, the list of
 * location refs in pathRefs, and the exact flag.
 */
package circlet.client.api.impl

import circlet.client.api.LocationHitDetails
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_LocationHitDetails(reader: JsonElement, context: CallContext): LocationHitDetails {
    val json = reader as JsonObject
    // ref and every pathRefs element take the same path: deserializeRef with a lambda that parses
    // a TD_Location object. pathRefs keeps array order, and an empty array gives an empty list.
    return LocationHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        pathRefs = getElement("pathRefs", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! } },
        exact = getElement("exact", json)!!.let { it.asValue().asBoolean() }
    )
}
