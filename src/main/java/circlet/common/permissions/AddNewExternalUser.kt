package circlet.common.permissions

/**
 * Inviting external users (guests) to the organization.
 */
object AddNewExternalUser : RightImpl(
    RightType.Global, "Profile.CreateGuest",
    "Invite external users",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
