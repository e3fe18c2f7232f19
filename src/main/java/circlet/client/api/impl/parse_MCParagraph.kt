/*
 * Builds an MCParagraph from a JSON object with an optional accessory and a required elements
 * array. Both the accessory and every array entry are deserialized through the registry as
 * MCElement, so they share one set of element kinds.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCParagraph
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCParagraph(reader: JsonElement, context: CallContext): MCParagraph {
    val json = reader as JsonObject
    // The accessory is read before elements, so a bad accessory fails first; if an array entry's
    // registry result is null, the !! inside the map throws.
    return MCParagraph(
        accessory = getElement("accessory", json)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! },
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! } }
    )
}
