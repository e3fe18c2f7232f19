/*
 * Serializable record of an app connected for push notifications, holding its platform, device
 * details, last use, connected and broken flags, and recent push events.
 */
package circlet.client.api

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
data class ConnectedApp(
    val platform: PushNotificationsPlatform,
    val platformInfo: String?,
    val deviceId: String?,
    val lastUsed: KotlinXDateTime?,
    val connected: Boolean,
    val broken: Boolean,
    val latestPushes: List<MobilePushEvent>?
)
