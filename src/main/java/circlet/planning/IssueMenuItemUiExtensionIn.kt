/*
 * Input counterpart of IssueMenuItemUiExtensionApi; it uses the input filter type and has no
 * targetType.
 */
package circlet.planning

import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueMenuItemUiExtensionIn(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<IssueMenuItemVisibilityFilterIn>
) : ContextMenuItemUiExtensionIn()
