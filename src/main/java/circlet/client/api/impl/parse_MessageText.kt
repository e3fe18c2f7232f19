/*
 * Builds a MessageText whose only required field is content. The optional accessory goes through
 * the registry as a MessageAccessoryElement, and style and size map to MessageStyle and
 * MessageTextSize by constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageAccessoryElement
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageText
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageText(reader: JsonElement, context: CallContext): MessageText {
    val json = reader as JsonObject
    // The text size is read from the key "size" here, whereas the section and inline-group parsers
    // read "textSize". Any absent optional field stays null.
    return MessageText(
        accessory = getElement("accessory", json)?.let { context.registry.deserialize<MessageAccessoryElement>(it.asObject(), context, "MessageAccessoryElement")!! },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        size = getElement("size", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) },
        content = getElement("content", json)!!.let { it.asValue().asText() }
    )
}
