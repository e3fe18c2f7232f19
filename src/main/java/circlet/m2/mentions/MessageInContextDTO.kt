/*
 * Holds one raw mention result from the loader: references to the contact and message, plus
 * nullable flags copied unchanged from the service item.
 */
package circlet.m2.mentions

import circlet.client.api.ChannelItemRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

class MessageInContextDTO(
    val contact: Ref<ChatContactRecord>,
    val message: Ref<ChannelItemRecord>,
    val firstAfterLimit: Boolean?,
    val canHaveThreads: Boolean?,
    val canViewReactions: Boolean?,
    val canAddReactions: Boolean?
)
