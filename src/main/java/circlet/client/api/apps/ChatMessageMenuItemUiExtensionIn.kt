/*
 * Serializable input form of the chat-message menu item; being a data class, it compares by value
 * and supports copy.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatMessageMenuItemUiExtensionIn(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<ChatMessageMenuItemVisibilityFilterIn>,
) : ContextMenuItemUiExtensionIn()
