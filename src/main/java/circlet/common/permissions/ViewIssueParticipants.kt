package circlet.common.permissions

/**
 * Viewing the participants of issue comment threads.
 */
object ViewIssueParticipants : RightImpl(
    RightType.Project, "Project.Issues.ViewParticipants",
    "View issue participants",
    group = IssueComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewIssues)
), ProjectRight
