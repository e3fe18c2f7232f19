package circlet.common.permissions

/**
 * Implies ViewIssues and EditIssues; Collaborators may hold it, but Guests are not accepted.
 */
@ServerFeature(ProjectFeature.JOBS)
object MoveIssues : RightImpl(
    RightType.Project,
    "Project.Issue.Move",
    name = "Move issues",
    description = "Move issues into other projects",
    group = ProjectIssues,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    implicationRights = listOf(
        ViewIssues,
        EditIssues
    )
), ProjectRight
