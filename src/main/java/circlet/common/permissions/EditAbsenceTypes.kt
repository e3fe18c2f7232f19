/*
 * Global right for members and apps to manage absence types, granting ViewAbsenceTypes.
 */
package circlet.common.permissions

object EditAbsenceTypes :
    RightImpl(
        RightType.Global,
        "Absences.EditTypes",
        "Manage absence types",
        group = RightGroup.AbsenceTypes,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewAbsenceTypes),
    ),
    GlobalRight
