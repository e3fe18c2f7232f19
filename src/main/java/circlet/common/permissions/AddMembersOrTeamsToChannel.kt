package circlet.common.permissions

/**
 * Adding members or teams to a channel; the pair of RemoveMembersOrTeamsFromChannel.
 */
object AddMembersOrTeamsToChannel : RightImpl(
    RightType.Channel, "Channel.AddMembersOrTeams",
    "Add members or teams to channel",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewChannelParticipants)
), ChannelRight
