package circlet.common.permissions

/**
 * Covers issue tracker settings and implies ViewIssues; unlike most manage rights it is not
 * flagged isImplication.
 */
@ServerFeature(ProjectFeature.JOBS)
object ManageIssues : RightImpl(
    RightType.Project,
    code = "Project.Issues.Manage",
    name = "Manage issue settings",
    description = "Manage settings of the issue tracker",
    group = ProjectIssues,
    acceptedFlags = setOf(
        RightFlags.Member,
        RightFlags.App
    ),
    implicationRights = listOf(
        ViewIssues
    )
), ProjectRight
