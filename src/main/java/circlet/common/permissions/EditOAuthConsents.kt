package circlet.common.permissions

/**
 * Sharable guest right covering both viewing and removing consents, per its short description.
 */
object EditOAuthConsents : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.ApplicationConsents.Edit",
    shortDescription = "View and remove application consents",
    rightGroup = RightGroup.MemberConsents,
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), SharableGuestRight
