/*
 * Writes a TopLevelPageUiExtensionApi as a JSON object of displayName and uniqueCode, with
 * description and iframeUrl added only when present.
 */
package circlet.client.api.impl

import circlet.client.api.apps.TopLevelPageUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopLevelPageUiExtensionApi(value: TopLevelPageUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    // Each optional field is copied to a local so the null check smart-casts it; a null value
    // leaves the key out instead of writing JSON null.
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("uniqueCode", value.uniqueCode)
    val iframeUrl = value.iframeUrl
    if (iframeUrl != null) {
        context.putString("iframeUrl", iframeUrl)
    }
}
