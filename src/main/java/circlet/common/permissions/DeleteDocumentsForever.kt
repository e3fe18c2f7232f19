/*
 * Document right for members and apps to delete documents forever; it grants ViewDocuments, as
 * ArchiveDocuments does.
 */
package circlet.common.permissions

object DeleteDocumentsForever :
    RightImpl(
        RightType.Document,
        "Documents.DeleteForever",
        "Delete documents forever",
        group = RightGroup.Documents,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewDocuments)
    ),
    DocumentRight
