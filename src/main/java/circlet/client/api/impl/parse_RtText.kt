/*
 * Parses a text run: value is the required text, and marks is a required array deserialized as
 * RtDocumentMark values through the context registry.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtText
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtText(reader: JsonElement, context: CallContext): RtText {
    val json = reader as JsonObject
    // A plain run still needs a marks key. An empty array gives an unmarked run, while a missing
    // key throws.
    return RtText(
        value = getElement("value", json)!!.let { it.asValue().asText() },
        marks = getElement("marks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtDocumentMark>(it.asObject(), context, "RtDocumentMark")!! } }
    )
}
