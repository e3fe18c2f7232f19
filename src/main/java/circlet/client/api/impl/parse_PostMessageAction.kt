/*
 * Builds a PostMessageAction from a JSON object by reading its two required text fields, label and
 * message.
 */
package circlet.client.api.impl

import circlet.client.api.mc.PostMessageAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PostMessageAction(reader: JsonElement, context: CallContext): PostMessageAction {
    // A non-object input throws ClassCastException here; a missing label or message throws at its
    // !! instead.
    val json = reader as JsonObject
    return PostMessageAction(
        label = getElement("label", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() }
    )
}
