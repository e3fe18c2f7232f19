/*
 * Describes a context menu item extension for document folders, with its display text, unique code
 * and visibility filters.
 */
package circlet.client.api.drafts

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentFolderMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<DocumentFolderMenuItemVisibilityFilterApi>
) : ContextMenuItemUiExtensionApi() {
    /**
     * Fixed title, the same for every instance.
     */
    val title: String = "Document Folder details"
}
