/*
 * Declares the data source for the documents tree. It extends search loading with a shared-with-me
 * root, loading of children, and conversion of folder and document refs into tree items that carry
 * optional search highlights.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref

interface DocumentsTreeDataProvider : DocumentsSearchDataProvider {
    fun getSharedWithMe(): DocumentsTreeItem.SharedWithMe
    suspend fun loadChildren(
        children: DocumentsTreeItem?,
        block: ((Ref<DocumentFolder>?, Boolean?) -> Unit)?
    ): List<DocumentsTreeItem>

    fun makeFolder(
        folder: Ref<DocumentFolder>,
        highlights: DocumentsSearchHighlights?
    ): DocumentsTreeItem.Folder?

    fun makeDocument(
        document: Ref<Document>,
        highlights: DocumentsSearchHighlights?
    ): DocumentsTreeItem.Document?

    fun DocumentFolder.getPermissionChecker(): FolderPermissionChecker
}
