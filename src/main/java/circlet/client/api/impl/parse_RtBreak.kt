/*
 * Parses a line break: the optional hard flag becomes a Boolean, or null when absent, and the
 * required marks array is turned element by element into RtDocumentMark values via the context
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtDocumentMark
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtBreak(reader: JsonElement, context: CallContext): RtBreak {
    val json = reader as JsonObject
    // Marks keep their array order; a missing marks key throws, while an empty array gives no
    // marks.
    return RtBreak(
        hard = getElement("hard", json)?.let { it.asValue().asBoolean() },
        marks = getElement("marks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtDocumentMark>(it.asObject(), context, "RtDocumentMark")!! } }
    )
}
