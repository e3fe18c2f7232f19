/*
 * Builds a MessageInlineGroup. The required elements array is mapped in order, and each item is
 * deserialized through the registry as a MessageInlineElement. The optional accessory goes through
 * the registry as a MessageAccessoryElement, and the three style fields map to enums by constant
 * name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageAccessoryElement
import circlet.client.api.mc.MessageInlineElement
import circlet.client.api.mc.MessageInlineGroup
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
 * An empty elements array gives an empty list, and a missing one throws. Every item must be a JSON
 * object, and a single null registry result aborts the whole parse.
 */
suspend fun parse_MessageInlineGroup(reader: JsonElement, context: CallContext): MessageInlineGroup {
    val json = reader as JsonObject
    // textSize, textStyle and elementsStyle must spell an enum constant exactly, because valueOf
    // does no case folding.
    return MessageInlineGroup(
        accessory = getElement("accessory", json)?.let { context.registry.deserialize<MessageAccessoryElement>(it.asObject(), context, "MessageAccessoryElement")!! },
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageInlineElement>(it.asObject(), context, "MessageInlineElement")!! } },
        textSize = getElement("textSize", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) },
        textStyle = getElement("textStyle", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        elementsStyle = getElement("elementsStyle", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
