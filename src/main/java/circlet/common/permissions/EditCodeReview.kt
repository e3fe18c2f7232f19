/*
 * Defines the project right to edit code reviews, flagged for members, collaborators and apps,
 * granting ViewCodeReview.
 */
package circlet.common.permissions

object EditCodeReview : RightImpl(
    rightType = RightType.Project,
    key = "Project.CodeReview.Edit",
    title = "Edit code reviews",
    group = RightGroup.CodeReview,
    grantedRights = listOf(ViewCodeReview),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
