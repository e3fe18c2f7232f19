/*
 * Profile right for viewing absence approvals that implements SharableProfileRight, lists
 * ViewAbsences as its granted right, and omits collaborators and guests.
 */
package circlet.common.permissions

object ViewAbsenceApproval : RightImpl(
    RightType.Profile, "Profile.Absences.ViewApproval",
    "View absence approvals",
    group = RightGroup.MemberAbsences,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewAbsences)
), SharableProfileRight
