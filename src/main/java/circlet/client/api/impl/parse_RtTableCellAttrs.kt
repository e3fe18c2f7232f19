/*
 * Reads table-cell attributes from a JSON object in which every key is optional: a missing row or
 * column span falls back to 1, and missing column widths stay null.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.richText.RtTableCellAttrs
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtTableCellAttrs(j: JsonElement): RtTableCellAttrs {
    val json = j as JsonObject
    // For {"colspan": 2} this gives rowspan 1, colspan 2 and colwidth null. When colwidth is
    // present, each of its elements is read as a double.
    return RtTableCellAttrs(
        rowspan = getElement("rowspan", json)?.let { it.asValue().asInt() } ?: 1,
        colspan = getElement("colspan", json)?.let { it.asValue().asInt() } ?: 1,
        colwidth = getElement("colwidth", json)?.let { (it as JsonArray).elements().map { it.asValue().asDouble() } }
    )
}
