/*
 * Reads a TopLevelPageUiExtensionApi from JSON, taking displayName and uniqueCode as required
 * strings and description and iframeUrl as optional ones.
 */
package circlet.client.api.impl

import circlet.client.api.apps.TopLevelPageUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TopLevelPageUiExtensionApi(reader: JsonElement, context: CallContext): TopLevelPageUiExtensionApi {
    val json = reader as JsonObject
    // A missing required key throws at its !!, while an absent description or iframeUrl just
    // becomes null. For example, {"displayName":"A","uniqueCode":"u"} leaves both optional fields
    // null.
    return TopLevelPageUiExtensionApi(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        uniqueCode = getElement("uniqueCode", json)!!.let { it.asValue().asText() },
        iframeUrl = getElement("iframeUrl", json)?.let { it.asValue().asText() }
    )
}
