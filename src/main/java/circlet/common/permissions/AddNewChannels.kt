package circlet.common.permissions

/**
 * Creating new channels, listed in newChannelRights.
 */
object AddNewChannels : RightImpl(
    RightType.Global, "Channel.Create",
    "Create channels",
    group = RightGroup.Chat,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
