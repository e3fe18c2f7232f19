package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.serialization.ApiSerializable

/**
 * A context menu item that an application adds (to issues, reviews, documents, messages ...).
 */
@ApiSerializable
abstract class ContextMenuItemUiExtensionApi : MenuItemUiExtensionApi() {
    /**
     * A permission context in which the menu item is shown.
     */
    @ApiSerializable
    data class AppUiExtensionContext(val context: PermissionContextApi)
}
