package circlet.common.permissions

/**
 * Viewing the basic data of member profiles.
 */
object ViewProfileBasic : RightImpl(
    RightType.Profile, "Profile.ViewBasic",
    "View basic member profile data",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), SharableGuestRight
