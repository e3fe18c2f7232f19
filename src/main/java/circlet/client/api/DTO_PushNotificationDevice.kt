/*
 * Holds a device id, a push notification platform, a user reference of any type and a status
 * string.
 */
package circlet.client.api

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.Ref

@Suppress("unused")
data class DTO_PushNotificationDevice(
        val deviceId: String,
        val platform: PushNotificationsPlatform,
        val user: Ref<*>,
        val status: String
)
