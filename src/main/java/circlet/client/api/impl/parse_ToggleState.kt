/*
 * Turns a JSON object into a ToggleState that holds a required text key and a required boolean
 * isEnabled.
 */
package circlet.client.api.impl

import circlet.client.api.ToggleState
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ToggleState(reader: JsonElement, context: CallContext): ToggleState {
    val json = reader as JsonObject
    // Example: {"key":"x","isEnabled":true} yields ToggleState(key = "x", isEnabled = true), while
    // a missing key throws at its !!.
    return ToggleState(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        isEnabled = getElement("isEnabled", json)!!.let { it.asValue().asBoolean() }
    )
}
