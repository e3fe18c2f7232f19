/*
 * Serializable chat-message context menu item holding a display name, an optional description, a
 * unique code and visibility filters.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChatMessageMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<ChatMessageMenuItemVisibilityFilterApi>,
) : ContextMenuItemUiExtensionApi() {
    /**
     * Set to the same text for every instance, since it is not a constructor parameter.
     */
    val title = "Chat message"
}
