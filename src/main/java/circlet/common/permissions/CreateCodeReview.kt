package circlet.common.permissions

/**
 * Project right also open to collaborators; requires ViewCodeReview.
 */
object CreateCodeReview : RightImpl(
    RightType.Project,
    "Project.CodeReview.Create",
    "Create code reviews",
    groupId = RightGroup.CodeReview,
    availabilityFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    dependencies = listOf(ViewCodeReview),
), ProjectRight
