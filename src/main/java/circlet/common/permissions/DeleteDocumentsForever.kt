package circlet.common.permissions

/**
 * Unlike archiving, guests and collaborators cannot permanently delete documents.
 */
object DeleteDocumentsForever :
    RightImpl(
        RightType.Document,
        "Documents.DeleteForever",
        "Delete documents forever",
        groupId = RightGroup.Documents,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ViewDocuments)
    ),
    DocumentRight
