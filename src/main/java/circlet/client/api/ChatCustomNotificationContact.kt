package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * @param contact ref<ChatContactRecord>
 */
@ApiSerializable
@ApiFlagAnnotation
class ChatCustomNotificationContact(
    val contact: Ref<ChatContactRecord>,
    val level: ChatNotificationLevel?,
    val enabledFlag: Boolean?,
    val mentionsFlag: Boolean?
)
