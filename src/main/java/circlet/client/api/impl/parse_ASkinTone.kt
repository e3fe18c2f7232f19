/*
 * Builds an ASkinTone from a JSON object whose selector and value keys are both required.
 */
package circlet.client.api.impl

import circlet.client.api.ASkinTone
import circlet.platform.api.CallContext
import platform.common.SkinTone
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ASkinTone(reader: JsonElement, context: CallContext): ASkinTone {
    val json = reader as JsonObject
    // Either key missing throws via !!, and the value text must match a SkinTone constant name
    // exactly, or valueOf throws IllegalArgumentException.
    return ASkinTone(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { SkinTone.valueOf(it.asValue().asText()) }
    )
}
