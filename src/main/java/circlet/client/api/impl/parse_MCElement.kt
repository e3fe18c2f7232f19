/*
 * Reads an MCElement from a JSON object. text is required, and details, when present, goes through
 * the registry as an "MCElementDetails" object.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCElementDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeMCElement writes.
suspend fun parse_MCElement(reader: JsonElement, context: CallContext): MCElement {
    val json = reader as JsonObject
    // A missing text key throws through !!, as does a null registry result for details. A missing
    // details key just leaves it null.
    return MCElement(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<MCElementDetails>(it.asObject(), context, "MCElementDetails")!! }
    )
}
