package circlet.common.permissions

/**
 * The base right that the absence reason and approval rights both list in requires.
 */
object ViewAbsences : RightImpl(
    RightType.Profile, "Profile.Absences.View",
    "View absences",
    groupForFilters = RightGroup.MemberAbsences,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight
