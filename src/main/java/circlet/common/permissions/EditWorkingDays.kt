package circlet.common.permissions

/**
 * A profile right that can be shared, requires a verified email and depends on ViewWorkingDays.
 */
object EditWorkingDays : RightImpl(
    RightType.Profile,
    id = "Profile.WorkingDays.Edit",
    name = "Update working hours",
    description = null,
    RightGroup.MemberWorkingDays,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresVerifiedMail = true,
    dependencies = listOf(ViewWorkingDays)
), SharableProfileRight
