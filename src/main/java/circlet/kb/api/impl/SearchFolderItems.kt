/*
 * Extension on ProjectDocumentsProxy that runs searchFolderItemsResult inside its decorator,
 * passing itself as the proxy.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.teamdir.SearchResult
import runtime.batch.BatchInfo

/**
 * Searches the items of a project folder by a query.
 */
internal suspend fun ProjectDocumentsProxy.searchFolderItems(
    query: String,
    includeBody: Boolean?,
    projectIdentifier: ProjectIdentifier?,
    folderIdentifier: FolderIdentifier?,
    batchInfo: BatchInfo?
): SearchResult<*>? =
    decorator.execute {
        // The qualified this names the proxy receiver explicitly, because the lambda's own
        // receiver may differ.
        searchFolderItemsResult(
            this@searchFolderItems,
            query,
            includeBody,
            projectIdentifier,
            folderIdentifier,
            batchInfo
        )
    }
