/*
 * Parses a bullet list whose required children array holds list items, each deserialized through
 * the context registry under the RtListItem name.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBulletList
import circlet.client.api.richText.RtListItem
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtBulletList(reader: JsonElement, context: CallContext): RtBulletList {
    val json = reader as JsonObject
    // Items stay in array order; an element that isn't a JSON object, or one the registry returns
    // as null, makes the call throw.
    return RtBulletList(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtListItem>(it.asObject(), context, "RtListItem")!! } }
    )
}
