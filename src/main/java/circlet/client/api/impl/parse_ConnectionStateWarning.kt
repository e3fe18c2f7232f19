/*
 * Reads a warning's link href, link text and message as text from a JSON object. The function is
 * not suspend, needs no call context, and requires all three keys.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectionStateWarning
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_ConnectionStateWarning(reader: JsonElement): ConnectionStateWarning {
    val json = reader as JsonObject
    return ConnectionStateWarning(
        linkHref = getElement("linkHref", json)!!.asValue().asText2(),
        linkText = getElement("linkText", json)!!.asValue().asText2(),
        message = getElement("message", json)!!.asValue().asText2()
    )
}
