/*
 * Project right for viewing code reviews; it lists VcsRead rather than ViewProject as its granted
 * right, and it omits guests.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewCodeReview : RightImpl(
    RightType.Project, "Project.CodeReview.View",
    "View code reviews",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(VcsRead)
), ProjectRight
