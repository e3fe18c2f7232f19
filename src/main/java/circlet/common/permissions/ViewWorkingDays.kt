/*
 * Declares a shareable profile right to view working hours, held by members and apps.
 */
package circlet.common.permissions

object ViewWorkingDays : RightImpl(
    RightType.Profile,
    "Profile.WorkingDays.View",
    "View working hours",
    group = RightGroup.MemberWorkingDays,
    flags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight
