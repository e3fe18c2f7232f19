package circlet.common.permissions

/**
 * Viewing reactions on channel messages.
 */
object ViewMessageReactions : RightImpl(
    RightType.Channel, "Channel.ViewMessageReactions",
    "View message reactions",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewMessages)
), ChannelRight
