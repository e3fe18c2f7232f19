package circlet.common.permissions

/**
 * Viewing the teams and positions a member holds.
 */
object ViewMemberMemberships : RightImpl(
    RightType.Profile, "Profile.Memberships.View",
    "View member memberships",
    group = RightGroup.MemberTeams,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), SharableProfileRight
