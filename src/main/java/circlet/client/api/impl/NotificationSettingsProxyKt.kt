/*
 * Builds NotificationSettings proxies from an ApiService with the shared decorator collection. The
 * builder is offered both as an extension and as a plain function.
 */
package circlet.client.api.impl

import circlet.client.api.NotificationSettings
import circlet.platform.client.ApiService

public fun ApiService.toNotificationSettings(): NotificationSettings {
    return NotificationSettingsProxy(this, NotificationSettingsApiDecorators)
}

/**
 * Both functions would compile to the same static JVM signature taking an ApiService, so this one
 * is given a distinct JVM name.
 */
@JvmName("toNotificationSettingsOf")
fun toNotificationSettings(apiService: ApiService): NotificationSettings = apiService.toNotificationSettings()
