package circlet.common.permissions

/**
 * Profile-scoped and overridable; offered to members, collaborators, guests and apps, as a
 * sharable guest right.
 */
object EditAuthenticationSessions : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.AuthenticationSessions.Edit",
    shortDescription = "Manage authentication sessions",
    rightGroup = RightGroup.MemberAuthSessions,
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), SharableGuestRight
