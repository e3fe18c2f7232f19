/*
 * Writes a folder menu item UI extension as JSON: displayName, an optional description,
 * menuItemUniqueCode, then the visibility filters as an array of nested objects.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentFolderMenuItemUiExtensionApi
import circlet.client.api.drafts.DocumentFolderMenuItemVisibilityFilterApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderMenuItemUiExtensionApi(value: DocumentFolderMenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("menuItemUniqueCode", value.menuItemUniqueCode)
    // Each filter goes through serializePolymorphic in its own object, and an empty list writes an
    // empty array.
    context.putArray("visibilityFilters") { for (item in value.visibilityFilters) addObject { serializePolymorphic(item, this, registry) } }
}
