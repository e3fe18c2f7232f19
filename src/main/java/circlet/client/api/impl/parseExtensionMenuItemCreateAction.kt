/*
 * Builds an ExtensionMenuItemCreateAction from a JSON object with required action and title texts
 * and optional icon and iconColor texts.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.extensions.ExtensionMenuItemCreateAction
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseExtensionMenuItemCreateAction(reader: JsonElement, context: CallContext): ExtensionMenuItemCreateAction {
    val json = reader as JsonObject
    // A missing action or title throws NullPointerException through !!; a missing icon or
    // iconColor leaves that field null rather than an empty text.
    return ExtensionMenuItemCreateAction(
        action = getElement("action", json)!!.asValue().asText2(),
        title = getElement("title", json)!!.asValue().asText2(),
        icon = getElement("icon", json)?.let { it.asValue().asText2() },
        iconColor = getElement("iconColor", json)?.let { it.asValue().asText2() }
    )
}
