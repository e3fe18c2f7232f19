package circlet.common.permissions

/**
 * Viewing project issues; the base of the issue rights.
 */
object ViewIssues : RightImpl(
    RightType.Project, "Project.Issues.View",
    "View issues",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
