package circlet.common.permissions

/**
 * Viewing reactions on code review comments.
 */
object ViewReactionsToCodeReviewComments : RightImpl(
    RightType.Project, "Project.CodeReview.ViewReactions",
    "View reactions to code review comments",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewCodeReviewComments)
), ProjectRight
