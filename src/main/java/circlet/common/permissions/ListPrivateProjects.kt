/*
 * Declares the global right to list restricted projects, flagged for members and apps, with no
 * granted rights.
 */
package circlet.common.permissions

object ListPrivateProjects : RightImpl(
    RightType.Global,
    key = "Project.ViewPrivate",
    title = "List restricted projects",
    description = null,
    RightGroup.PrivateProjects,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
