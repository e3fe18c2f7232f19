/*
 * Input form of a code-review context-menu item, with the same shape as the output form but taking
 * input-side visibility filters.
 */
package circlet.code.api

import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewMenuItemUiExtensionIn(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<CodeReviewMenuItemVisibilityFilterIn>
) : ContextMenuItemUiExtensionIn()
