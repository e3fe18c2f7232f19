/*
 * Channel-scoped right to view channel info, flagged for members, collaborators, guests and apps,
 * with no granted rights.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object ViewChannel : RightImpl(
    RightType.Channel, "Channel.ViewChannel",
    "View channel info",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)), ChannelRight
