package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.Folder
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * The defaults are the only values the request builder accepts for order, profile, folder and
 * batch info; anything else throws.
 */
suspend fun PersonalDocumentsProxy.listDocuments(
    withArchived: Boolean = false,
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Document> =
    ListDocumentsResult(this, withArchived, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)

/**
 * As with listDocuments, only sortBy and withArchived can be set without throwing.
 */
suspend fun PersonalDocumentsProxy.listFolders(
    withArchived: Boolean = false,
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Folder> =
    ListFoldersResult(this, withArchived, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)

/**
 * Unlike the other two lists, this one takes no withArchived flag. The call runs in
 * lifetimeResultCoroutineScope.
 */
suspend fun PersonalDocumentsProxy.listSharedWithMe(
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Document> =
    ListSharedWithMeResult(this, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)
