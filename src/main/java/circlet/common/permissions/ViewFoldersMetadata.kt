package circlet.common.permissions

/**
 * Viewing document folder metadata; ViewDocuments implies it.
 */
object ViewFoldersMetadata : RightImpl(
    RightType.Document, "Documents.Folders.ViewMetadata",
    "View folder metadata",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), DocumentRight
