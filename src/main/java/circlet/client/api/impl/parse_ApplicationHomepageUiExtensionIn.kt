/*
 * Builds an ApplicationHomepageUiExtensionIn from a JSON object, copying the optional "iframeUrl"
 * text or leaving it null. Input that is not a JSON object throws at the cast.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationHomepageUiExtensionIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationHomepageUiExtensionIn(reader: JsonElement, context: CallContext): ApplicationHomepageUiExtensionIn {
    val json = reader as JsonObject
    return ApplicationHomepageUiExtensionIn(
        iframeUrl = getElement("iframeUrl", json)?.let { it.asValue().asText() }
    )
}
