package circlet.common.permissions

/**
 * Implies both ViewIssues and ViewProject; uses the IssueComments group and excludes guests.
 */
object EditPinnedIssueCommentsList : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.Issues.EditPinnedCommentsList",
    shortDescription = "Pin or unpin issue comments",
    rightGroup = IssueComments,
    implies = listOf(ViewIssues, ViewProject),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    isOverridable = true
), ProjectRight
