/*
 * Reads an MCGroup from a JSON object. Each entry of the required elements array goes through the
 * registry as an "MCElement", in array order, and an empty array gives an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCGroup
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCGroup(reader: JsonElement, context: CallContext): MCGroup {
    val json = reader as JsonObject
    return MCGroup(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! } }
    )
}
