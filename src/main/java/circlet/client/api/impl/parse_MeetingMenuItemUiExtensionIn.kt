/*
 * Builds a MeetingMenuItemUiExtensionIn from a JSON object with a required displayName and
 * menuItemUniqueCode and an optional description. All three are plain strings, and only
 * description may be absent without a NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MeetingMenuItemUiExtensionIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MeetingMenuItemUiExtensionIn(reader: JsonElement, context: CallContext): MeetingMenuItemUiExtensionIn {
    val json = reader as JsonObject
    return MeetingMenuItemUiExtensionIn(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() }
    )
}
