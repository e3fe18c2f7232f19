/*
 * Parses a table whose required children array holds rows, each deserialized through the context
 * registry as RtTableRow.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtTable
import circlet.client.api.richText.RtTableRow
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtTable(reader: JsonElement, context: CallContext): RtTable {
    val json = reader as JsonObject
    // Rows keep their array order. An empty array gives a table with no rows, and a missing key
    // throws.
    return RtTable(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtTableRow>(it.asObject(), context, "RtTableRow")!! } }
    )
}
