/*
 * Builds a NavigateUrlAction from url text and two required Booleans, inNewTab and external.
 */
package circlet.client.api.impl

import circlet.client.api.mc.NavigateUrlAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NavigateUrlAction(reader: JsonElement, context: CallContext): NavigateUrlAction {
    val json = reader as JsonObject
    // Reads the same three keys as parse_NavigateUrlActionContext but returns a different type, so
    // a change to one key set does not carry over to the other.
    return NavigateUrlAction(
        url = getElement("url", json)!!.let { it.asValue().asText() },
        inNewTab = getElement("inNewTab", json)!!.let { it.asValue().asBoolean() },
        external = getElement("external", json)!!.let { it.asValue().asBoolean() }
    )
}
