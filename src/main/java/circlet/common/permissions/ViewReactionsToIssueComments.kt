package circlet.common.permissions

/**
 * Viewing reactions on issue comments.
 */
object ViewReactionsToIssueComments : RightImpl(
    RightType.Project, "Project.Issues.ViewReactions",
    "View reactions to issue comments",
    group = IssueComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewIssues)
), ProjectRight
