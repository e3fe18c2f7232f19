/*
 * Defines the Chats-annotated channel right to pin or unpin messages, flagged for all four holder
 * kinds and granting ViewMessages.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object EditPinnedMessagesList : RightImpl(
    rightType = RightType.Channel,
    key = "Channel.EditPinnedMessagesList",
    title = "Pin or unpin messages",
    group = RightGroup.Channels,
    grantedRights = listOf(ViewMessages),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), ChannelRight
