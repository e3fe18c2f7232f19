/*
 * Builds a MessageSection. The required elements array is mapped in order through the registry as
 * MessageBlockElement objects, with optional header and footer text and optional style and
 * textSize enums.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageBlockElement
import circlet.client.api.mc.MessageSection
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Only elements is mandatory; an absent header, footer, style or textSize leaves that argument
 * null instead of throwing.
 */
suspend fun parse_MessageSection(reader: JsonElement, context: CallContext): MessageSection {
    val json = reader as JsonObject
    // style and textSize must name an enum constant exactly, for example a textSize string
    // matching no MessageTextSize constant throws in valueOf.
    return MessageSection(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageBlockElement>(it.asObject(), context, "MessageBlockElement")!! } },
        header = getElement("header", json)?.let { it.asValue().asText() },
        footer = getElement("footer", json)?.let { it.asValue().asText() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        textSize = getElement("textSize", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) }
    )
}
