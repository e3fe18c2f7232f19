/*
 * Builds a MessageInlineText from required text and an optional style matched by MessageStyle
 * constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageInlineText
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageInlineText(reader: JsonElement, context: CallContext): MessageInlineText {
    val json = reader as JsonObject
    // An absent style stays null, but a style naming no constant throws, as does a missing text.
    return MessageInlineText(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
