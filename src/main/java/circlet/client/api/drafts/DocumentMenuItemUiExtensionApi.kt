/*
 * Describes a context menu item extension for documents, with its display text, unique code and
 * document visibility filters.
 */
package circlet.client.api.drafts

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<DocumentMenuItemVisibilityFilterApi>
) : ContextMenuItemUiExtensionApi() {
    /**
     * Constant title shared by every instance.
     */
    val title: String = "Document details"
}
