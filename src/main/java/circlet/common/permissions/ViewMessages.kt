package circlet.common.permissions

/**
 * Reading channel messages.
 */
object ViewMessages : RightImpl(
    RightType.Channel, "Channel.ViewMessages",
    "View messages",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewChannel)
), ChannelRight
