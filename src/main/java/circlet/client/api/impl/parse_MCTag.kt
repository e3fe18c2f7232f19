/*
 * Builds an MCTag from a JSON object with a required text string and an optional MessageStyle,
 * which is matched by its exact constant name. No registry is involved.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCTag
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCTag(reader: JsonElement, context: CallContext): MCTag {
    val json = reader as JsonObject
    return MCTag(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
