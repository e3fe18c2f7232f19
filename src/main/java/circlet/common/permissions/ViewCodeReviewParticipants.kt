/*
 * Deprecated project right for code review channel participants that also implements
 * ObsoleteRight; unlike ViewCodeReviewComments, it lists ViewProject rather than ViewCodeReview as
 * its granted right.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewCodeReviewParticipants : RightImpl(
    RightType.Project, "Project.CodeReview.ViewParticipants",
    "View code review channel participants",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight, ObsoleteRight
