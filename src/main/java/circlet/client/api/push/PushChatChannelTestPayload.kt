package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * A test notification for a chat.
 */
@ApiSerializable
data class PushChatChannelTestPayload(
    val orgId: String?,
    val userId: String?,
    val contactKey: String
) : PushNotificationPayload
