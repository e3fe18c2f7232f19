package circlet.common.permissions

/**
 * Obsolete right that depends on EditDocuments, ManageDocuments2 and ArchiveDocuments, so granting
 * it pulls in all three.
 */
@Deprecated("")
object ManageDocuments : RightImpl(
    RightType.Document,
    id = "Documents.Manage",
    name = "Manage documents (obsolete)",
    description = null,
    RightGroup.Documents,
    defaultFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    requiresVerifiedMail = true,
    dependencies = listOf(EditDocuments, ManageDocuments2, ArchiveDocuments)
), DocumentRight, ObsoleteRight
