/*
 * Delivers to an app the code, optional context, and menu id and name of a chosen menu item.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

/**
 * The context is nullable, so handlers must cope with it missing; description is deprecated for
 * HTTP.
 */
@ApiSerializable
class MenuActionPayload(
    val menuItemUniqueCode: String,
    val context: MenuActionContext?,
    val menuId: String,
    val menuName: String,
    @HttpApiDeprecated val description: String?
) : ApplicationPayload
