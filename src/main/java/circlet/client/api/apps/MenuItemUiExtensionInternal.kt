/*
 * Stored form of an app's menu-item extension. It holds the owning app and two lists of permission
 * contexts, one named disabled. It also holds string visibility filters, plus the menu id, item
 * name, unique code and optional description.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MenuItemUiExtensionInternal(
    override val app: Ref<ES_App>,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>,
    val visibilityFilters: List<String>,

    val menuId: String,
    val menuItemName: String,
    val menuItemUniqueCode: String,
    val description: String?
) : AppUiExtensionInternal
