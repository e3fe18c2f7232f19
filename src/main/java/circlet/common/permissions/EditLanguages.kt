package circlet.common.permissions

/**
 * Profile-scoped sharable guest right; implies ViewLanguages and is overridable for all four flag
 * kinds.
 */
object EditLanguages : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.Languages.Edit",
    shortDescription = "Update languages",
    rightGroup = RightGroup.MemberLanguages,
    implies = listOf(ViewLanguages),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), SharableGuestRight
