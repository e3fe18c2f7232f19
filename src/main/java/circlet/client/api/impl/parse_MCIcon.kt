/*
 * Reads an MCIcon from a JSON object. The name text is required. style is optional and is mapped
 * onto MessageStyle by exact constant name, throwing IllegalArgumentException otherwise.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCIcon
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCIcon(reader: JsonElement, context: CallContext): MCIcon {
    val json = reader as JsonObject
    return MCIcon(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
