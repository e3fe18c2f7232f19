/*
 * Carries the display name, optional description and unique code that an app supplies for a
 * meeting context-menu item.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MeetingMenuItemUiExtensionIn(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String
) : ContextMenuItemUiExtensionIn()
