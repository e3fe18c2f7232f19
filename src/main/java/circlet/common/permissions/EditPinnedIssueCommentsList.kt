/*
 * Defines the project right to pin or unpin issue comments, listing ViewIssues and ViewProject as
 * granted rights and allowing indirect holding.
 */
package circlet.common.permissions

object EditPinnedIssueCommentsList : RightImpl(
    rightType = RightType.Project,
    key = "Project.Issues.EditPinnedCommentsList",
    title = "Pin or unpin issue comments",
    group = IssueComments,
    grantedRights = listOf(ViewIssues, ViewProject),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    allowIndirect = true
), ProjectRight
