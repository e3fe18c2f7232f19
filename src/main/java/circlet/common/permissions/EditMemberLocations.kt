package circlet.common.permissions

/**
 * Sharable profile right, not guest; offered only to members and apps. Implied by EditProfile.
 */
object EditMemberLocations : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.Locations.Edit",
    shortDescription = "Edit locations",
    rightGroup = RightGroup.MemberLocations,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), SharableProfileRight
