package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MeetingMenuItemUiExtensionApi(
    override val itemId: String,
    override val iconUrl: String?,
    override val actionUrl: String
) : ContextMenuItemUiExtensionApi() {
    /**
     * Fixed title, so callers cannot pass one in through the constructor.
     */
    override val title: String = "Meeting preview"
}
