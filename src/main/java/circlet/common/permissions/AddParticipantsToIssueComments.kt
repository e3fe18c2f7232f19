package circlet.common.permissions

/**
 * Adding participants to issue comment threads.
 */
object AddParticipantsToIssueComments : RightImpl(
    RightType.Project, "Project.Issues.AddParticipants",
    "Add participants to issue comments",
    group = IssueComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewIssueParticipants)
), ProjectRight
