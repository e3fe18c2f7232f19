/*
 * Profile right that both the absence approval and the absence reason rights list as granted.
 */
package circlet.common.permissions

object ViewAbsences : RightImpl(
    RightType.Profile, "Profile.Absences.View",
    "View absences",
    group = RightGroup.MemberAbsences,
    flags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight
