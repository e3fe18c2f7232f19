/*
 * Reads an ApplicationHomepageUiExtensionApi from a JSON object. Its only field, the "iframeUrl"
 * text, is optional and becomes null when the key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationHomepageUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationHomepageUiExtensionApi(reader: JsonElement, context: CallContext): ApplicationHomepageUiExtensionApi {
    val json = reader as JsonObject
    return ApplicationHomepageUiExtensionApi(
        iframeUrl = getElement("iframeUrl", json)?.let { it.asValue().asText() }
    )
}
