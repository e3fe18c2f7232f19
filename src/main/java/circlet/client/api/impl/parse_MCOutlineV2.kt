/*
 * Builds an MCOutlineV2 from a JSON object by mapping its required elements array, in order, to
 * MCInlineElement values through the call context's registry.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCOutlineV2
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCOutlineV2(reader: JsonElement, context: CallContext): MCOutlineV2 {
    val json = reader as JsonObject
    // A missing elements key fails at the !! with a NullPointerException, and a value that is not
    // an array fails the JsonArray cast; an empty array gives an empty list.
    return MCOutlineV2(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCInlineElement>(it.asObject(), context, "MCInlineElement")!! } }
    )
}
