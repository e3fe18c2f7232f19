/*
 * Parses a heading: level is read as an Int, children become RtHeadingContentNode values via the
 * context registry, and textAlign is mapped to an RtTextAlign constant by its exact name.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtHeadingContentNode
import circlet.client.api.richText.RtTextAlign
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtHeading(reader: JsonElement, context: CallContext): RtHeading {
    val json = reader as JsonObject
    // No range check is applied to level, so whatever integer the JSON holds is passed on. An
    // unknown textAlign name throws IllegalArgumentException from valueOf, and it does so only
    // after all children have been parsed.
    return RtHeading(
        level = getElement("level", json)!!.let { it.asValue().asInt() },
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtHeadingContentNode>(it.asObject(), context, "RtHeadingContentNode")!! } },
        textAlign = getElement("textAlign", json)!!.let { RtTextAlign.valueOf(it.asValue().asText()) }
    )
}
