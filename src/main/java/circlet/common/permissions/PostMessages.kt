/*
 * Declares a channel right for all four flag kinds; holding it also grants PostMessagesInThreads.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object PostMessages : RightImpl(
    RightType.Channel,
    "Channel.PostMessages",
    title = "Post messages",
    group = RightGroup.Channels,
    flags = setOf(
        RightFlags.Member,
        RightFlags.Collaborator,
        RightFlags.Guest,
        RightFlags.App
    ),
    grantedRights = listOf(PostMessagesInThreads)
), ChannelRight
