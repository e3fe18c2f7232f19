/*
 * Declares a document-scoped right for members, collaborators, guests and apps that lists
 * EditDocuments and ArchiveDocuments as granted rights.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object ManageDocuments2 : RightImpl(
    RightType.Document,
    "Documents.Manage2",
    title = "Manage documents",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(EditDocuments, ArchiveDocuments)
), DocumentRight
