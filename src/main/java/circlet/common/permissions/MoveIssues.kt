/*
 * Declares a project right to move issues into other projects, open to collaborators as well,
 * granting ViewIssues and EditIssues.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object MoveIssues : RightImpl(
    RightType.Project,
    "Project.Issue.Move",
    title = "Move issues",
    description = "Move issues into other projects",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(
        ViewIssues,
        EditIssues
    )
), ProjectRight
