package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a push notification shows ("info"): title, text and the link it opens.
 */
@ApiSerializable
data class PushNotificationInfo(
    val title: String,
    val text: String,
    val deeplink: String
)
