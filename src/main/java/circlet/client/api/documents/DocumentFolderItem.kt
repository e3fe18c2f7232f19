/*
 * Models one entry of a document folder listing as either a document or a subfolder reference,
 * each with optional search highlights.
 */
package circlet.client.api.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentFolderItem {
    /**
     * The class is sealed, so a `when` over an item must handle only DocumentItem and FolderItem.
     */
    abstract val searchHighlights: DocumentsSearchHighlights?

    class DocumentItem(
        val document: Ref<Document>,
        override val searchHighlights: DocumentsSearchHighlights?
    ) : DocumentFolderItem()

    class FolderItem(
        val folder: Ref<DocumentFolder>,
        override val searchHighlights: DocumentsSearchHighlights?
    ) : DocumentFolderItem()
}
