package circlet.common.permissions

/**
 * Viewing member locations.
 */
object ViewMemberLocations : RightImpl(
    RightType.Profile, "Profile.Locations.View",
    "View member locations",
    group = RightGroup.MemberLocations,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), SharableProfileRight
