/*
 * Parses an ordered list: start is read as an Int, and each children element is deserialized as an
 * RtListItem through the context registry.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtListItem
import circlet.client.api.richText.RtOrderedList
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtOrderedList(reader: JsonElement, context: CallContext): RtOrderedList {
    val json = reader as JsonObject
    // start is required and taken as is. For example, a list beginning at 3 with two items yields
    // start = 3 and a two-element children list; no numbering is computed here.
    return RtOrderedList(
        start = getElement("start", json)!!.let { it.asValue().asInt() },
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtListItem>(it.asObject(), context, "RtListItem")!! } }
    )
}
