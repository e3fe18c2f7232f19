package circlet.common.permissions

/**
 * Implies EditAbsences, so managing past absences also grants editing current ones.
 */
object EditPastAbsences : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.Absences.EditPast",
    shortDescription = "Manage historical absences",
    rightGroup = RightGroup.MemberAbsences,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(EditAbsences),
    isOverridable = true
), SharableProfileRight {

    /**
     * Not referenced by the permission settings above.
     */
    const val ZERO = 0
}
