package circlet.common.permissions

/**
 * Guests may post issue comments, although MoveIssues rejects them; it also implies ViewProject.
 */
@ServerFeature(ProjectFeature.JOBS)
object PostIssueComments : RightImpl(
    RightType.Project,
    code = "Project.Issues.PostComments",
    name = "Post comments to issues",
    group = IssueComments,
    acceptedFlags = setOf(
        RightFlags.Member,
        RightFlags.Collaborator,
        RightFlags.Guest,
        RightFlags.App
    ),
    isImplication = true,
    implicationRights = listOf(ViewProject)
), ProjectRight
