package circlet.common.permissions

/**
 * Viewing member locations on the map.
 */
object ViewMemberLocationMapPoints : RightImpl(
    RightType.Profile, "Profile.Locations.ViewMapPoints",
    "View member locations on map",
    group = RightGroup.MemberLocationsOnMap,
    flags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight
