/*
 * Project right to create code reviews, in the CodeReview group, for members, collaborators and
 * apps, granting ViewCodeReview.
 */
package circlet.common.permissions

object CreateCodeReview : RightImpl(
    RightType.Project,
    "Project.CodeReview.Create",
    "Create code reviews",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewCodeReview),
), ProjectRight
