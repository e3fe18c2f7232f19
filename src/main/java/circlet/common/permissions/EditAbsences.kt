/*
 * Profile right to update absences for members and apps, granting ViewAbsences and
 * ViewAbsenceReason, and marked SharableProfileRight.
 */
package circlet.common.permissions

object EditAbsences :
    RightImpl(
        RightType.Profile,
        "Profile.Absences.Edit",
        "Update absences",
        group = RightGroup.MemberAbsences,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(
            ViewAbsences,
            ViewAbsenceReason,
        ),
    ),
    SharableProfileRight
