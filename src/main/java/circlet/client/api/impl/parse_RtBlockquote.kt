/*
 * Parses a blockquote node: each element of the required children array is deserialized through
 * the context registry as an RtBlockNode.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtBlockquote
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtBlockquote(reader: JsonElement, context: CallContext): RtBlockquote {
    val json = reader as JsonObject
    // A null registry result for any child throws at !!; an empty array yields no children.
    return RtBlockquote(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtBlockNode>(it.asObject(), context, "RtBlockNode")!! } }
    )
}
