/*
 * Closed set of menu-item visibility filters; implementations must sit in this package and module.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface MenuItemVisibilityFilterApi
