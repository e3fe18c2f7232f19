/*
 * Builds GoToLocationData from a location reference and a starred flag. The location is resolved
 * through deserializeRef with an inline TD_Location fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToLocationData
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToLocationData(reader: JsonElement, context: CallContext): GoToLocationData {
    val json = reader as JsonObject
    // Both keys are required; if either is missing, or the reference resolves to null,
    // NullPointerException is thrown.
    return GoToLocationData(
        location = getElement("location", json)!!.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() }
    )
}
