/*
 * Builds a MeetingMenuItemUiExtensionApi from a JSON object with a required itemId and actionUrl
 * and an optional iconUrl. All three are plain strings, and a missing required key fails at its !!
 * in the order written.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MeetingMenuItemUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MeetingMenuItemUiExtensionApi(reader: JsonElement, context: CallContext): MeetingMenuItemUiExtensionApi {
    val json = reader as JsonObject
    return MeetingMenuItemUiExtensionApi(
        itemId = getElement("itemId", json)!!.let { it.asValue().asText() },
        iconUrl = getElement("iconUrl", json)?.let { it.asValue().asText() },
        actionUrl = getElement("actionUrl", json)!!.let { it.asValue().asText() }
    )
}
