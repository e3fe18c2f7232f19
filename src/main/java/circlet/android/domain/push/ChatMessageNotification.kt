/*
 * Holds a push notification's info together with the payload of a posted chat message.
 */
package circlet.android.domain.push

import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.client.api.push.PushNotificationInfo

class ChatMessageNotification(
    val info: PushNotificationInfo,
    val payload: PushChatMessagePostedPayload,
)
