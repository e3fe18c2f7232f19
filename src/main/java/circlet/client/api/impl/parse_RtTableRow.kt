/*
 * Parses a table row whose required children array is deserialized element by element through the
 * context registry as RtTableRowContent.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtTableRow
import circlet.client.api.richText.RtTableRowContent
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtTableRow(reader: JsonElement, context: CallContext): RtTableRow {
    val json = reader as JsonObject
    // Each element must be a JSON object, and a null registry result throws at !!; the contents
    // keep their array order.
    return RtTableRow(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtTableRowContent>(it.asObject(), context, "RtTableRowContent")!! } }
    )
}
