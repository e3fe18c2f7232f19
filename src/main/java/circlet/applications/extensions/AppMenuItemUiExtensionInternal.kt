/*
 * Pairs a menu item extension with its filters, which are parsed only on first use.
 */
package circlet.applications.extensions

import circlet.client.api.apps.MenuItemUiExtensionInternal

class AppMenuItemUiExtensionInternal(
    val extension: MenuItemUiExtensionInternal,
    val filters: AppMenuItemUiExtensionFilters
)
