/*
 * Describes an issue context menu item extension as the API returns it, including its visibility
 * filters.
 */
package circlet.planning

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<IssueMenuItemVisibilityFilterApi>
) : ContextMenuItemUiExtensionApi() {
    /**
     * Always "Issue", because it is not a constructor parameter.
     */
    val targetType: String = "Issue"
}
