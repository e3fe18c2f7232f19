package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat was read on another device, so its notifications can be dismissed.
 */
@ApiSerializable
data class PushChatChannelReadPayload(
    val orgId: String?,
    val userId: String?,
    val contactKey: String
) : PushNotificationPayload
