/*
 * Parses a list item whose required children array holds block nodes, each deserialized through
 * the context registry as RtBlockNode, the same child handling parse_RtBlockquote uses.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtListItem
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtListItem(reader: JsonElement, context: CallContext): RtListItem {
    val json = reader as JsonObject
    // Children keep their array order; a null registry result for any element throws at !!.
    return RtListItem(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtBlockNode>(it.asObject(), context, "RtBlockNode")!! } }
    )
}
