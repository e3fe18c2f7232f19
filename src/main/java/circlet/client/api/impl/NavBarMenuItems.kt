/*
 * Calls navBarMenuItemsResult with a null profile through the decorator.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.navBarMenuItems(): List<*> = decorator.decorate { navBarMenuItemsResult(this@navBarMenuItems, null) } as List<*>
