/*
 * Right on document folders to create documents, open to members, collaborators, guests and apps,
 * granting ViewProject.
 */
package circlet.common.permissions

object CreateDocuments : RightImpl(
    RightType.DocumentFolder,
    "DocumentFolders.Create",
    "Create documents",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewProject),
), DocumentFolderRight
