package circlet.common.permissions

/**
 * Global right; managing types requires ViewAbsenceTypes.
 */
object EditAbsenceTypes :
    RightImpl(
        RightType.Global,
        "Absences.EditTypes",
        "Manage absence types",
        groupId = RightGroup.AbsenceTypes,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ViewAbsenceTypes),
    ),
    GlobalRight
