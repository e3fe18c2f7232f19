/*
 * Sends the Settings addNavBarProject call through the decorator, passing null for both profile
 * and project.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.addNavBarProject() {
    decorator.decorate { addNavBarProjectResult(null, null) }
}
