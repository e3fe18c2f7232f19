package circlet.common.permissions

/**
 * Adding reactions to issue comments.
 */
object AddReactionsToIssueComments : RightImpl(
    RightType.Project, "Project.Issues.AddReactions",
    "Add reactions to issue comments",
    group = IssueComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewReactionsToIssueComments)
), ProjectRight
