package circlet.common.permissions

/**
 * Profile-scoped and sharable; it lists ViewAbsences in requires, and collaborators and guests
 * cannot hold it.
 */
object ViewAbsenceApproval : RightImpl(
    RightType.Profile, "Profile.Absences.ViewApproval",
    "View absence approvals",
    groupForFilters = RightGroup.MemberAbsences,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.App),
    requires = listOf(ViewAbsences)
), SharableProfileRight
