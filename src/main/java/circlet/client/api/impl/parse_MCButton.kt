/*
 * Reads an MCButton from a JSON object, mapping style onto MessageButtonStyle by name and passing
 * the nested action element to parse_MCAction.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MessageButtonStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what the "MCButton" writer of ApiClassesDeserializerRegisterJvmSpecific writes.
suspend fun parse_MCButton(reader: JsonElement, context: CallContext): MCButton {
    val json = reader as JsonObject
    // text, style and action are required; disabled is null when absent.
    // MessageButtonStyle.valueOf throws IllegalArgumentException when the style text matches no
    // constant exactly.
    return MCButton(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        style = getElement("style", json)!!.let { MessageButtonStyle.valueOf(it.asValue().asText()) },
        action = getElement("action", json)!!.let { parse_MCAction(it, context) },
        disabled = getElement("disabled", json)?.let { it.asValue().asBoolean() }
    )
}
