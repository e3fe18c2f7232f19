package circlet.common.permissions

/**
 * Adding participants to code review discussions.
 */
object AddParticipantsToCodeReview : RightImpl(
    RightType.Project, "Project.CodeReview.AddParticipants",
    "Add participants to code review discussions",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewCodeReviewParticipants)
), ProjectRight
