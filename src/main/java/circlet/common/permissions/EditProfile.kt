package circlet.common.permissions

/**
 * Obsolete right that implies EditProfile2 and EditMemberLocations, so old grants keep both
 * capabilities.
 */
@Deprecated("Obsolete right")
object EditProfile : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.Edit",
    shortDescription = "Update member profiles and edit locations",
    rightGroup = RightGroup.Members,
    implies = listOf(ViewProfile, EditProfile2, EditMemberLocations),
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), SharableGuestRight, ObsoleteRight
