/*
 * Serializable record linking a chat contact reference to a message reference, plus nullable flags
 * about the message's position and its allowed thread and reaction actions.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class UnreadMessage(
    val contact: Ref<ChatContactRecord>,
    val message: Ref<ChannelItemRecord>,
    val firstAfterLimit: Boolean?,
    val canHaveThreads: Boolean?,
    val canViewReactions: Boolean?,
    val canAddReactions: Boolean?
)
