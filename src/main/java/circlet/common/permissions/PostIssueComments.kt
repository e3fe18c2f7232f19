/*
 * Declares a project right to post issue comments, open to members, collaborators, guests and
 * apps, granting ViewProject.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object PostIssueComments : RightImpl(
    RightType.Project,
    key = "Project.Issues.PostComments",
    title = "Post comments to issues",
    group = IssueComments,
    flags = setOf(
        RightFlags.Member,
        RightFlags.Collaborator,
        RightFlags.Guest,
        RightFlags.App
    ),
    grantedRights = listOf(ViewProject)
), ProjectRight
