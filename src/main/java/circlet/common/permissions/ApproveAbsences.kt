/*
 * Profile-scoped right to approve absences, flagged for members and apps, granting
 * ViewAbsenceReason and ViewAbsenceApproval, and marked SharableProfileRight.
 */
package circlet.common.permissions

object ApproveAbsences :
    RightImpl(
        RightType.Profile,
        "Profile.Absences.Approve",
        "Approve absences",
        group = RightGroup.MemberAbsences,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(
            ViewAbsenceReason,
            ViewAbsenceApproval,
        ),
    ),
    SharableProfileRight
