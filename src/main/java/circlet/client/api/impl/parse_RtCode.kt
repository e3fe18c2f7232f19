/*
 * Parses a code block from a JSON object: lang is required text, and each children element is
 * handed to the context registry as an RtCodeBlockContentNode.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtCode
import circlet.client.api.richText.RtCodeBlockContentNode
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtCode(reader: JsonElement, context: CallContext): RtCode {
    val json = reader as JsonObject
    // lang is read before children, so a missing lang throws before any child is deserialized;
    // both keys must be present even for an empty block.
    return RtCode(
        lang = getElement("lang", json)!!.let { it.asValue().asText() },
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtCodeBlockContentNode>(it.asObject(), context, "RtCodeBlockContentNode")!! } }
    )
}
