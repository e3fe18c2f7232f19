package circlet.common.permissions

/**
 * Scoped to document folders rather than single documents; requires ViewProject and verified
 * emails.
 */
object CreateDocuments : RightImpl(
    RightType.DocumentFolder,
    "DocumentFolders.Create",
    "Create documents",
    groupId = RightGroup.Documents,
    availabilityFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    requiresEmailsVerification = true,
    dependencies = listOf(ViewProject),
), DocumentFolderRight
