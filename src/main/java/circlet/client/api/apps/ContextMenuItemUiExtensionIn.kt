package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * A context menu item as an application registers it.
 */
@ApiSerializable
abstract class ContextMenuItemUiExtensionIn : MenuItemUiExtensionIn() {
    /**
     * A permission context in which the menu item is shown.
     */
    @ApiSerializable
    data class AppUiExtensionContext(val contextIdentifier: PermissionContextIdentifier)
}
