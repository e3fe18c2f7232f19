package circlet.common.permissions

import circlet.features.Chats

/**
 * Deprecated and obsolete; unlike the comments right, it is restricted and requires only
 * ViewProject, not ViewCodeReview.
 */
@Chats
@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewCodeReviewParticipants : RightImpl(
    RightType.Project, "Project.CodeReview.ViewParticipants",
    "View code review channel participants",
    groupForFilters = RightGroup.CodeReviewComments,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    restricted = true,
    requires = listOf(ViewProject)
), ProjectRight, ObsoleteRight
