/*
 * Declares the obsolete document right to manage documents, flagged for all four roles, and
 * granting EditDocuments, ManageDocuments2 and ArchiveDocuments.
 */
package circlet.common.permissions

@Deprecated("")
object ManageDocuments : RightImpl(
    RightType.Document,
    key = "Documents.Manage",
    title = "Manage documents (obsolete)",
    description = null,
    RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(EditDocuments, ManageDocuments2, ArchiveDocuments)
), DocumentRight, ObsoleteRight
