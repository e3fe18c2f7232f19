/*
 * Builds MdMarkup from a JSON object whose required unfurl array is converted entry by entry.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.MdMarkup
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.elements
import runtime.json.getElement

// The markup's unfurls, each read by parseUnfurl.
suspend fun parse_MdMarkup(reader: JsonElement, context: CallContext): MdMarkup {
    val json = reader as JsonObject
    // Each array entry is passed to parseUnfurl as a raw element, with no asObject cast first;
    // order is kept, and an empty array gives an empty list.
    return MdMarkup(
        unfurl = getElement("unfurl", json)!!.let { (it as JsonArray).elements().map { parseUnfurl(it, context) } }
    )
}
