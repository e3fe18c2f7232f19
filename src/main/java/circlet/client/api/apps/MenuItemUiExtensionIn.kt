/*
 * Input-side base for menu-item extensions, mirroring the API base with its own context type.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
abstract class MenuItemUiExtensionIn : AppUiExtensionIn {
    /**
     * Not open and set to an empty list, so subclasses cannot override it.
     */
    val contexts: List<ContextMenuItemUiExtensionIn.AppUiExtensionContext> = emptyList()
}
