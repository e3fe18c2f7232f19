/*
 * Base for menu-item extensions exposed through the API, with contexts held as a list.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
abstract class MenuItemUiExtensionApi : AppUiExtensionApi {
    /**
     * Not open and set to an empty list, so subclasses cannot override it.
     */
    val contexts: List<ContextMenuItemUiExtensionApi.AppUiExtensionContext> = emptyList()
}
