/*
 * Declares the profile right to update working hours, flagged for members and apps, with
 * ViewWorkingDays granted, and typed as a SharableProfileRight.
 */
package circlet.common.permissions

object EditWorkingDays : RightImpl(
    RightType.Profile,
    key = "Profile.WorkingDays.Edit",
    title = "Update working hours",
    description = null,
    RightGroup.MemberWorkingDays,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewWorkingDays)
), SharableProfileRight
