package circlet.common.permissions

/**
 * Document-scoped and overridable; implies ViewDocuments and is the only edit right here offered
 * to guests for documents.
 */
object EditDocuments : RightImpl(
    interfaceType = RightType.Document,
    id = "Documents.Edit",
    shortDescription = "Edit documents",
    rightGroup = RightGroup.Documents,
    implies = listOf(ViewDocuments),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), DocumentRight
