/*
 * Reads a LocationEvent from two required properties. meta is parsed through the registry as a
 * KMetaMod object. location is passed to deserializeRef with a lambda that parses a TD_Location
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_Location
import circlet.client.api.subscriptions.LocationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_LocationEvent(reader: JsonElement, context: CallContext): LocationEvent {
    val json = reader as JsonObject
    // If either key is missing, its !! throws.
    return LocationEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        location = getElement("location", json)!!.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! }
    )
}
