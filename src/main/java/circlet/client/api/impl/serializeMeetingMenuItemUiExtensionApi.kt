/*
 * Writes a MeetingMenuItemUiExtensionApi as a JSON object in which itemId and actionUrl are always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MeetingMenuItemUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMeetingMenuItemUiExtensionApi(value: MeetingMenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("itemId", value.itemId)
    // A null iconUrl omits the key rather than writing a JSON null.
    val iconUrl = value.iconUrl
    if (iconUrl != null) {
        context.putString("iconUrl", iconUrl)
    }
    context.putString("actionUrl", value.actionUrl)
}
