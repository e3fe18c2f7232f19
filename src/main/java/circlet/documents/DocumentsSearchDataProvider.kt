/*
 * Contract for loading one batch of tree items that match a search query, with an optional folder
 * restriction and whole-word matching.
 */
package circlet.documents

import circlet.client.api.FolderIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface DocumentsSearchDataProvider {
    suspend fun loadItems(
        query: String,
        filterByFolderRef: FolderIdentifier?,
        matchWholeWords: Boolean,
        batchInfo: BatchInfo
    ): Batch<DocumentsTreeItem>
}
