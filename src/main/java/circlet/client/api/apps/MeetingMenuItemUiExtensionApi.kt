/*
 * Describes a meeting context-menu item as an ApiSerializable extension. Every instance reports
 * the same fixed title.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MeetingMenuItemUiExtensionApi(
    val itemId: String,
    val iconUrl: String?,
    val actionUrl: String
) : ContextMenuItemUiExtensionApi() {
    val title: String = "Meeting preview"
}
