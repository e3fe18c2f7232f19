/*
 * Profile right for viewing absence reasons, built like ViewAbsenceApproval and likewise listing
 * ViewAbsences as its granted right.
 */
package circlet.common.permissions

object ViewAbsenceReason : RightImpl(
    RightType.Profile, "Profile.Absences.ViewReason",
    "View absence reasons",
    group = RightGroup.MemberAbsences,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewAbsences)
), SharableProfileRight
