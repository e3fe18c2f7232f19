package circlet.common.permissions

/**
 * Viewing member profiles; EditProfile and EditProfile2 imply it.
 */
object ViewProfile : RightImpl(
    RightType.Profile, "Profile.View",
    "View member profiles",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewProfileBasic)
), SharableGuestRight
