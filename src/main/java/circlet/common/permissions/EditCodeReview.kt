package circlet.common.permissions

/**
 * Project-scoped; implies ViewCodeReview, so editing never comes without viewing. Not offered to
 * guests.
 */
object EditCodeReview : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.CodeReview.Edit",
    shortDescription = "Edit code reviews",
    rightGroup = RightGroup.CodeReview,
    implies = listOf(ViewCodeReview),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
