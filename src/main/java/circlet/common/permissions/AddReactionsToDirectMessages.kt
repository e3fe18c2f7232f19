package circlet.common.permissions

/**
 * Adding reactions to direct messages.
 */
object AddReactionsToDirectMessages : RightImpl(
    RightType.Profile, "Profile.DirectMessages.AddReactions",
    "Add reactions to direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    grantedRights = listOf(ViewReactionsToDirectMessages)
), GlobalRight
