package circlet.common.permissions

/**
 * Viewing reactions on direct messages.
 */
object ViewReactionsToDirectMessages : RightImpl(
    RightType.Profile, "Profile.DirectMessages.ViewReactions",
    "View reactions to direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    grantedRights = listOf(ViewDirectMessages)
), GlobalRight
