/*
 * Builds the personal documents tree from the documents service: search results, the children of
 * each node and a "shared with me" branch, all turned into tree items by makeDocument and
 * makeFolder. Loading starts with loadChildren(null), which waits for the root folder, loads its
 * children and puts the shared-with-me node first. Each item carries a derived permission checker
 * looked up by folder id in a shared cache, so it follows live changes to the folder. Nested
 * folders under a shared or opened folder are reported through the onLoaded callback as they load.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.client.api.getContainer
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolve
import circlet.withApiFlag
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.load

class PersonalDocumentsTreeDataProvider protected constructor(
    override val lifetime: Lifetime,
    private val api: CircletDocumentsService
) : DocumentsTreeDataProviderBase(lifetime, api), DocumentsSearchDataProvider {

    /**
     * Shared by getPermissionChecker for every document and folder item this provider creates.
     */
    private val permissionCheckersCache = ReactivePermissionCheckersCache(api, this)
    /**
     * Loaded asynchronously; loadChildren(null) suspends on it until it is ready.
     */
    private val rootFolder = load { loadRootFolder() }

    override suspend fun loadItems(
        query: String,
        folderId: FolderIdentifier?,
        recursive: Boolean,
        info: BatchInfo
    ): Batch<DocumentsTreeItem> {
        // The search call runs with both API flags set at once, because the two withApiFlag blocks
        // are nested around it.
        val batch = withApiFlag(Documents.Flags.SearchFolderItems) {
            withApiFlag(Documents.Flags.SearchIncludeBody) {
                api.searchItems(
                    DocumentContainerType.PersonalDocs,
                    folderId,
                    query,
                    recursive,
                    info
                )
            }
        }
        // mapNotNull drops the null that makeFolder returns for the personal root folder, so items
        // can be fewer than the server returned while totalCount and next stay as received.
        val items = batch.items.mapNotNull { item ->
            when (item) {
                is DocumentFolderItem.DocumentItem -> makeDocument(item.document, item.searchHighlights)
                is DocumentFolderItem.FolderItem -> makeFolder(item.folder, item.searchHighlights)
            }
        }
        return Batch(batch.totalCount, batch.next, items)
    }

    /**
     * Example: a folder with no parent and a Root target gives true, and so does a folder whose id
     * equals the target id. Otherwise the target must be an Id in nestedFolderIds, and with no
     * resolved ref the answer is false.
     */
    override fun canMoveInto(targetFolderId: FolderIdentifier, nestedFolderIds: Set<String>, getResolvedRef: () -> Ref<DocumentFolder>?): Boolean {
        val resolvedRef = getResolvedRef()
        return when {
            // the folder already lies in the target
            targetFolderId is FolderIdentifier.Id && resolvedRef?.id == targetFolderId.id -> true
            targetFolderId is FolderIdentifier.Root && resolvedRef != null && resolvedRef.resolve().parentFolderRef == null -> true
            // A Root target for a folder that has a parent falls through to here and gives false.
            resolvedRef != null -> targetFolderId is FolderIdentifier.Id && targetFolderId.id in nestedFolderIds
            else -> false
        }
    }

    override suspend fun loadChildren(parent: DocumentsTreeItem?, onLoaded: ((item: Ref<DocumentFolder>?, isFolderContentModified: Boolean?) -> Unit)?): List<DocumentsTreeItem> {
        return when (parent) {
            is DocumentsTreeItem.Document -> emptyList()
            is DocumentsTreeItem.SharedWithMe -> {
                val items = getSharedWithMeItems()
                // Shared folders are grouped by parent id, so folders with the same parent form
                // one group.
                val foldersByParent = items.filterIsInstance<DocumentsTreeItem.Folder>()
                    .map { it.folder.value }
                    .groupBy { it.parentFolderRef?.id }
                for ((_, folders) in foldersByParent) {
                    val foldersById = folders.associateBy { it.id }
                    // Nested loading starts from the first folder of each group. The flag is true
                    // only for loaded folders that belong to that group.
                    loadNestedFolders(lifetime, null, folders.first()) { loaded ->
                        for (folder in loaded) {
                            onLoaded?.invoke(folderRef(folder), folder.id in foldersById)
                        }
                    }
                }
                items
            }
            is DocumentsTreeItem.Folder -> {
                // The parent is reported through notifyFolderLoaded before its own items are
                // fetched.
                if (onLoaded != null) {
                    notifyFolderLoaded(lifetime, parent, null, onLoaded)
                }

                // apply returns the fetched items unchanged while nested folders load and are
                // reported with the flag false.
                loadFolderItems(FolderIdentifier.Id(parent.folder.value.id)).apply {
                    if (onLoaded != null) {
                        loadNestedFolders(lifetime, null, parent.folder.value) { loaded ->
                            for (folder in loaded) {
                                onLoaded(folderRef(folder), false)
                            }
                        }
                    }
                }
            }
            null -> {
                val root = rootFolder.awaitLoaded()
                // toCollection appends the root's children after the shared-with-me node, so that
                // node always comes first.
                loadChildren(root, onLoaded).toCollection(mutableListOf<DocumentsTreeItem>(getSharedWithMe()))
            }
        }
    }

    suspend fun getSharedWithMeItems(): ArrayList<DocumentsTreeItem> {
        val itemsBatch = api.getSharedWithMe(-1, true)
        // Ids of every shared folder. They decide below which items are hidden at the top level.
        val sharedFolderIds = itemsBatch.items.mapNotNull { (it as? DocumentFolderItem.FolderItem)?.folder?.id }.toSet()
        val result = ArrayList<DocumentsTreeItem>()
        // items whose parent folder is shared as well are shown inside that folder
        for (item in itemsBatch.items) {
            when (item) {
                is DocumentFolderItem.DocumentItem -> {
                    val parentRef = item.document.resolve().folderRef
                    // Example: a document in shared folder F is left out here because it shows
                    // inside F, while a document with no folder or an unshared folder is added.
                    if (parentRef == null || parentRef.id !in sharedFolderIds) {
                        result.add(makeDocument(item.document, item.searchHighlights))
                    }
                }
                is DocumentFolderItem.FolderItem -> {
                    val parentRef = item.folder.resolve().parentFolderRef
                    if (parentRef == null || parentRef.id !in sharedFolderIds) {
                        // makeFolder can return null, and then nothing is added.
                        makeFolder(item.folder, item.searchHighlights)?.let { result.add(it) }
                    }
                }
            }
        }
        return result
    }

    override fun makeDocument(documentRef: Ref<Document>, searchHighlights: DocumentsSearchHighlights?): DocumentsTreeItem.Document {
        val property = documentRef.refProperty()
        return DocumentsTreeItem.Document(
            lifetime,
            property,
            null,
            null,
            derived(false) { property.live.folderRef?.resolve()?.getPermissionChecker() },
            searchHighlights
        )
    }

    override fun makeFolder(folderRef: Ref<DocumentFolder>, searchHighlights: DocumentsSearchHighlights?): DocumentsTreeItem.Folder? =
        if (folderRef.resolve().parentFolderRef == null && folderRef.resolve().getContainer().type == DocumentContainerType.PersonalDocs) {
                null
        } else {
            val property = folderRef.refProperty()
            DocumentsTreeItem.Folder(
                lifetime,
                property,
                null,
                null,
                derived(false) { property.live.getPermissionChecker() },
                searchHighlights
            )
        }

    override fun getSharedWithMe(): DocumentsTreeItem.SharedWithMe = DocumentsTreeItem.SharedWithMe()

    override suspend fun loadDocuments(identifier: FolderIdentifier): Batch<Ref<Document>> = api.getDocuments(identifier, limit = -1)

    override suspend fun loadFolders(identifier: FolderIdentifier): Batch<Ref<DocumentFolder>> = api.getFolders(identifier, limit = -1)

    /**
     * The checker is read from the flat cache of permissionCheckersCache, keyed by this folder's
     * id.
     */
    override fun DocumentFolder.getPermissionChecker(): FolderPermissionChecker = permissionCheckersCache.getFlatCache().getDefaultIfAbsent(FolderIdentifier.Id(id)).value
}
