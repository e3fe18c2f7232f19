package circlet.common.permissions

/**
 * Reasons are a separate right from approvals, and both list ViewAbsences in requires.
 */
object ViewAbsenceReason : RightImpl(
    RightType.Profile, "Profile.Absences.ViewReason",
    "View absence reasons",
    groupForFilters = RightGroup.MemberAbsences,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.App),
    requires = listOf(ViewAbsences)
), SharableProfileRight
