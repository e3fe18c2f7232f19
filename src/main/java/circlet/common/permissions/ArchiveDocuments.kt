package circlet.common.permissions

// documents archiving
object ArchiveDocuments :
    RightImpl(
        RightType.Document,
        "Documents.Archive",
        "Archive and restore documents",
        group = RightGroup.Documents,
        flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
        grantedRights = listOf(ViewDocuments),
    ),
    DocumentRight
