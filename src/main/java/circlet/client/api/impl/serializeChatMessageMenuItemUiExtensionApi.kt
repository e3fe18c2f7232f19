/*
 * Writes a message menu item extension: display name, optional description, the item's unique code
 * and its visibility filters.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChatMessageMenuItemUiExtensionApi
import circlet.client.api.apps.ChatMessageMenuItemVisibilityFilterApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageMenuItemUiExtensionApi(value: ChatMessageMenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    val description = value.description
    // description is skipped when null. The other three keys are always written.
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("menuItemUniqueCode", value.menuItemUniqueCode)
    // Each visibility filter becomes a nested object, written in list order by
    // serializePolymorphic on its runtime type.
    context.putArray("visibilityFilters") { for (item in value.visibilityFilters) addObject { serializePolymorphic(item, this, registry) } }
}
