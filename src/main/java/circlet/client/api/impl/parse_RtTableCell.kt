/*
 * Parses a table cell. Children are block nodes from the context registry, and rowspan and colspan
 * are required Ints. colwidth is an optional array of Ints, and attrs is parsed by
 * parse_RtTableCellAttrs without the context.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtTableCell
import circlet.client.api.richText.RtTableCellAttrs
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtTableCell(reader: JsonElement, context: CallContext): RtTableCell {
    val json = reader as JsonObject
    // colwidth elements are read as plain values, not objects. An array like [100, 200] gives
    // listOf(100, 200), and an absent key gives null rather than an empty list.
    return RtTableCell(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtBlockNode>(it.asObject(), context, "RtBlockNode")!! } },
        rowspan = getElement("rowspan", json)!!.let { it.asValue().asInt() },
        colspan = getElement("colspan", json)!!.let { it.asValue().asInt() },
        colwidth = getElement("colwidth", json)?.let { (it as JsonArray).elements().map { it.asValue().asInt() } },
        attrs = getElement("attrs", json)?.let { parse_RtTableCellAttrs(it) }
    )
}
