/*
 * Builds RtImageAttrs from a JSON object with a required src and optional title and alt, all read
 * as text through asText2.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtImageAttrs
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_RtImageAttrs(reader: JsonElement): RtImageAttrs {
    val json = reader as JsonObject
    // An absent title or alt becomes null; an absent src throws.
    return RtImageAttrs(
        src = getElement("src", json)!!.asValue().asText2(),
        title = getElement("title", json)?.let { it.asValue().asText2() },
        alt = getElement("alt", json)?.let { it.asValue().asText2() }
    )
}
