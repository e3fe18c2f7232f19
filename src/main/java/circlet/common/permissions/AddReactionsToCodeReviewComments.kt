package circlet.common.permissions

/**
 * Adding reactions to code review comments.
 */
object AddReactionsToCodeReviewComments : RightImpl(
    RightType.Project, "Project.CodeReview.AddReactions",
    "Add reactions to code review comments",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewReactionsToCodeReviewComments)
), ProjectRight
