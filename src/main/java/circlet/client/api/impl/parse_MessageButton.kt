/*
 * Builds a MessageButton from a JSON object with required text, style and action and an optional
 * disabled flag.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageAction
import circlet.client.api.mc.MessageButton
import circlet.client.api.mc.MessageButtonStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageButton(reader: JsonElement, context: CallContext): MessageButton {
    val json = reader as JsonObject
    // style must match a MessageButtonStyle constant name, and action goes through the registry as
    // MessageAction. An absent disabled key stays null rather than false.
    return MessageButton(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)!!.let { MessageButtonStyle.valueOf(it.asValue().asText()) },
        action = getElement("action", json)!!.let { context.registry.deserialize<MessageAction>(it.asObject(), context, "MessageAction")!! },
        disabled = getElement("disabled", json)?.let { it.asValue().asBoolean() }
    )
}
