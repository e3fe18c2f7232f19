/*
 * Reads a GettingStartedUiExtensionApi from a JSON object with required text fields and an
 * optional boolean openInNewTab.
 */
package circlet.client.api.impl

import circlet.client.api.apps.GettingStartedUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GettingStartedUiExtensionApi(reader: JsonElement, context: CallContext): GettingStartedUiExtensionApi {
    val json = reader as JsonObject
    // The JSON keys differ from the property names: domain comes from gettingStartedUrl and title
    // from gettingStartedTitle. An absent openInNewTab is left null.
    return GettingStartedUiExtensionApi(
        domain = getElement("gettingStartedUrl", json)!!.let { it.asValue().asText() },
        title = getElement("gettingStartedTitle", json)!!.let { it.asValue().asText() },
        openInNewTab = getElement("openInNewTab", json)?.let { it.asValue().asBoolean() }
    )
}
