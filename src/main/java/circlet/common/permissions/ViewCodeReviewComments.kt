/*
 * Project right for code review comments that carries both the Chats annotation and the JOBS
 * feature flag, lists ViewCodeReview as its granted right, and omits guests.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
@FeatureFlag(ProjectFeature.JOBS)
object ViewCodeReviewComments : RightImpl(
    RightType.Project, "Project.CodeReview.ViewComments",
    "View code review comments",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewCodeReview)
), ProjectRight
