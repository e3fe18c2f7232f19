/*
 * Builds a MessageTag from required text and an optional style matched by MessageStyle constant
 * name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageTag(reader: JsonElement, context: CallContext): MessageTag {
    val json = reader as JsonObject
    // A missing text throws; an absent style gives null, while an unknown style name throws.
    return MessageTag(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
