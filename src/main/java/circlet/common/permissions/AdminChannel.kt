package circlet.common.permissions

/**
 * Channel administration; implies updating the channel and its membership.
 */
object AdminChannel : RightImpl(
    RightType.Channel, "Channel.Admin",
    "Administrate channel",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(UpdateChannelInfo, AddMembersOrTeamsToChannel, RemoveMembersOrTeamsFromChannel)
), ChannelRight
