/*
 * Defines the project right to update issues created by other users; it names ViewIssues as
 * granted, and several other rights list it.
 */
package circlet.common.permissions

object EditIssues : RightImpl(
    rightType = RightType.Project,
    key = "Project.Issues.Edit",
    title = "Update issues",
    description = "Update issues that were created by other users",
    group = ProjectIssues,
    grantedRights = listOf(ViewIssues),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
