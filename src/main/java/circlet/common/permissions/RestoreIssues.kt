/*
 * Declares the project right keyed Project.Issues.Restore for members, collaborators and apps,
 * with ViewIssues listed as its granted right.
 */
package circlet.common.permissions

object RestoreIssues : RightImpl(
    RightType.Project,
    "Project.Issues.Restore",
    "Restore issues",
    "Restore issues that were created by other users",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewIssues)), ProjectRight
