/*
 * Describes a code-review context-menu item: its label, optional description, unique code and
 * visibility filters.
 */
package circlet.code.api

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<CodeReviewMenuItemVisibilityFilterApi>
) : ContextMenuItemUiExtensionApi() {
    /**
     * This is the same for every instance, and because it is declared in the body, the data
     * class's equals, hashCode and copy ignore it.
     */
    val category: String = "Code review"
}
