/*
 * Declares a project right for members and apps with no granted rights.
 */
package circlet.common.permissions

object ManageProjectPins : RightImpl(
    RightType.Project,
    "Project.ManagePins",
    title = "Manage project sidebar pins",
    group = RightGroup.Project,
    flags = setOf(RightFlags.Member, RightFlags.App)
), ProjectRight
