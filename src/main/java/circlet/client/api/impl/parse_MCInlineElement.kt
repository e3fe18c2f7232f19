/*
 * Reads an MCInlineElement from a JSON object. text is required, and details, when present, goes
 * through the registry as an "MCInlineElementDetails" object.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineElementDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCInlineElement(reader: JsonElement, context: CallContext): MCInlineElement {
    val json = reader as JsonObject
    // The keys match those of parse_MCElement, but details resolves under a different registry
    // name.
    return MCInlineElement(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<MCInlineElementDetails>(it.asObject(), context, "MCInlineElementDetails")!! }
    )
}
