/*
 * Declares a project right for planning tags that grants ViewProject; ManagePlanning lists it as a
 * granted right.
 */
package circlet.common.permissions

object ManageTags : RightImpl(
    RightType.Project,
    "Project.Issues.ManageTags",
    title = "Manage tags",
    description = "Add, edit or remove planning tags",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
