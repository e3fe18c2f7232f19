package circlet.common.permissions

/**
 * Adding reactions to channel messages.
 */
object AddMessageReactions : RightImpl(
    RightType.Channel, "Channel.AddMessageReactions",
    "Add reactions to messages",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewMessageReactions)
), ChannelRight
