/*
 * Builds RtUnfurlAttrs from a JSON object whose href and title keys are both required and read as
 * text with asText2.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtUnfurlAttrs
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_RtUnfurlAttrs(reader: JsonElement): RtUnfurlAttrs {
    val json = reader as JsonObject
    // If either key is missing, the call throws at that key's !!.
    return RtUnfurlAttrs(
        href = getElement("href", json)!!.asValue().asText2(),
        title = getElement("title", json)!!.asValue().asText2()
    )
}
