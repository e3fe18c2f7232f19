package circlet.common.permissions

/**
 * Sharable guest right, overridable; offered to members, collaborators, guests and apps.
 */
object EditPermanentTokens : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.PermanentTokens.Edit",
    shortDescription = "Manage permanent tokens",
    rightGroup = RightGroup.MemberPermanentTokens,
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), SharableGuestRight
