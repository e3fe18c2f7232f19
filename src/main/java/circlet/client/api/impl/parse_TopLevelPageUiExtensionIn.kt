/*
 * Builds a TopLevelPageUiExtensionIn from two required strings, displayName and uniqueCode, and
 * two optional strings, description and iframeUrl, all read directly.
 */
package circlet.client.api.impl

import circlet.client.api.apps.TopLevelPageUiExtensionIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TopLevelPageUiExtensionIn(reader: JsonElement, context: CallContext): TopLevelPageUiExtensionIn {
    val json = reader as JsonObject
    // Fields are read in the order written, so a missing displayName throws before uniqueCode is
    // checked. An absent description or iframeUrl gives null instead of an empty string.
    return TopLevelPageUiExtensionIn(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        uniqueCode = getElement("uniqueCode", json)!!.let { it.asValue().asText() },
        iframeUrl = getElement("iframeUrl", json)?.let { it.asValue().asText() }
    )
}
