/*
 * Input counterpart of the folder menu item extension; as a data class it compares and hashes by
 * all four fields.
 */
package circlet.client.api.drafts

import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentFolderMenuItemUiExtensionIn(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<DocumentFolderMenuItemVisibilityFilterIn>
) : ContextMenuItemUiExtensionIn()
