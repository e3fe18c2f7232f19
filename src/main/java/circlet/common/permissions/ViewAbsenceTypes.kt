/*
 * Global right to view absence types, flagged for members and apps, with no granted rights.
 */
package circlet.common.permissions

object ViewAbsenceTypes : RightImpl(
    RightType.Global, "Absences.ViewTypes",
    "View absence types",
    group = RightGroup.AbsenceTypes,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
