package circlet.common.permissions

/**
 * Kept only as an obsolete right; it still implies ViewBookItems and EditDocuments for holders
 * already granted it.
 */
@Deprecated("Obsolete right")
object EditBookItems : RightImpl(
    interfaceType = RightType.Project,
    id = "Book.Items.Edit",
    shortDescription = "Edit folder content",
    rightGroup = RightGroup.Books,
    implies = listOf(ViewBookItems, EditDocuments),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), ProjectRight, ProfileRight, ObsoleteRight
