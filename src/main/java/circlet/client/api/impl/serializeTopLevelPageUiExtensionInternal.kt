/*
 * Writes a TopLevelPageUiExtensionInternal: the app reference as its fullId() string, the same
 * display fields as the Api and In writers, then contexts and disabledContexts arrays whose
 * elements are each filled by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopLevelPageUiExtensionInternal(value: TopLevelPageUiExtensionInternal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("app", value.app.fullId())
    context.putString("displayName", value.displayName)
    // A null description or iframeUrl leaves its key out of the object.
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("uniqueCode", value.uniqueCode)
    val iframeUrl = value.iframeUrl
    if (iframeUrl != null) {
        context.putString("iframeUrl", iframeUrl)
    }
    context.putArray("contexts") { for (item in value.contexts) addObject { serializePolymorphic(item, this, registry) } }
    // disabledContexts is written on every call, as an empty array when the list is empty.
    context.putArray("disabledContexts") { for (item in value.disabledContexts) addObject { serializePolymorphic(item, this, registry) } }
}
