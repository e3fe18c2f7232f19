/*
 * getSettings is shorthand for getProfileSettings with a null argument.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.getSettings() = getProfileSettings(null)
