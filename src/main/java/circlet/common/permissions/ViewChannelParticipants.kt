/*
 * Channel right for viewing channel participants, marked Chats, with the same four flags as
 * ViewChannel, which it lists as its granted right.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object ViewChannelParticipants : RightImpl(
    RightType.Channel, "Channel.ViewChannelParticipants",
    "View channel participants",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewChannel)
), ChannelRight
