package circlet.client.api.push

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat message was posted; contactKey is the chat it was posted in.
 */
@ApiSerializable
data class PushChatMessagePostedPayload(
    val pushId: String?,
    val orgId: String?,
    val userId: String?,
    val contactKey: String,
    val author: String,
    val authorKey: String?,
    val authorAvatarKey: String?,
    val authorPictureId: String?,
    val isP2P: Boolean?,
    val timestamp: KotlinXDateTime
) : PushNotificationPayload
