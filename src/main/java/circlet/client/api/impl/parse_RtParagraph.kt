/*
 * Parses a paragraph: children become RtInlineNode values through the context registry, in array
 * order, and textAlign is mapped to an RtTextAlign constant by exact name.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtInlineNode
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtTextAlign
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtParagraph(reader: JsonElement, context: CallContext): RtParagraph {
    val json = reader as JsonObject
    // Both keys are required. A textAlign value that names no constant throws
    // IllegalArgumentException from valueOf, but only after every child has been deserialized.
    return RtParagraph(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtInlineNode>(it.asObject(), context, "RtInlineNode")!! } },
        textAlign = getElement("textAlign", json)!!.let { RtTextAlign.valueOf(it.asValue().asText()) }
    )
}
