package circlet.common.permissions

// documents archiving
object ArchiveDocuments :
    RightImpl(
        RightType.Document,
        "Documents.Archive",
        "Archive and restore documents",
        groupId = RightGroup.Documents,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ViewDocuments),
    ),
    DocumentRight
