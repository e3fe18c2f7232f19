/*
 * Creates a Settings proxy over an ApiService with SettingsApiDecorators, also callable as a plain
 * function.
 */
package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.platform.client.ApiService

fun ApiService.createSettings(): Settings = SettingsProxy(this, SettingsApiDecorators)

@JvmName("createSettingsOf")
fun createSettings(apiService: ApiService): Settings = apiService.createSettings()
