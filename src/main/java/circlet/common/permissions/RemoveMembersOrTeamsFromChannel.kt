/*
 * Declares the channel right keyed Channel.RemoveMembersOrTeams, annotated with Chats, for members
 * and apps. It sets allowIndirect to true and lists ViewChannel and ViewChannelParticipants as
 * granted rights.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object RemoveMembersOrTeamsFromChannel : RightImpl(
    RightType.Channel,
    "Channel.RemoveMembersOrTeams",
    "Remove members or teams from participant list",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true,
    grantedRights = listOf(ViewChannel, ViewChannelParticipants)), ChannelRight
