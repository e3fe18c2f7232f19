/*
 * Declares a channel right with the same four flags as PostMessages, granting nothing further.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object PostMessagesInThreads : RightImpl(
    RightType.Channel,
    "Channel.PostMessagesInThreads",
    title = "Post messages in threads",
    group = RightGroup.Channels,
    flags = setOf(
        RightFlags.Member,
        RightFlags.Collaborator,
        RightFlags.Guest,
        RightFlags.App
    )), ChannelRight
