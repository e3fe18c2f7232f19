/*
 * Defines a profile right for managing past absences, restricted to members and apps, listing
 * EditAbsences as its granted right.
 */
package circlet.common.permissions

object EditPastAbsences : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.Absences.EditPast",
    title = "Manage historical absences",
    group = RightGroup.MemberAbsences,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(EditAbsences),
    allowIndirect = true
), SharableProfileRight {

    const val ZERO = 0
}
