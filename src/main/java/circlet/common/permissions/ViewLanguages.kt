package circlet.common.permissions

/**
 * Viewing member languages; EditLanguages implies it.
 */
object ViewLanguages : RightImpl(
    RightType.Profile, "Profile.Languages.View",
    "View languages",
    group = RightGroup.MemberLanguages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), SharableGuestRight
