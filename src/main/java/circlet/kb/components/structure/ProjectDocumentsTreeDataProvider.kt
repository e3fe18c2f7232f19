/*
 * Provides the project-documents tree and its search by listing, searching and wrapping project
 * folders and documents as tree items. Each item carries live properties for its knowledge-base
 * book location and its permissions. loadChildren expands the tree. The root load records the set
 * of book ids, subscribes to book-list updates once per provider, and turns each update into one
 * call of the latest root event handler. Folder loads optionally watch and reload the folder.
 * isFolderVisible filters search hits against a set of nested folder ids by walking each hit's
 * viewable ancestor chain.
 */
package circlet.kb.components.structure

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentRecordPermissionsChecker
import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.FolderRecordPermissionsChecker
import circlet.client.api.KbBookLocation
import circlet.client.api.PR_Project
import circlet.client.api.ProjectDocumentsLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.FolderPermissionChecker
import circlet.common.documents.FolderPermissions
import circlet.documents.DocumentsSearchDataProvider
import circlet.documents.DocumentsTreeDataProviderBase
import circlet.documents.DocumentsTreeItem
import circlet.documents.folderPermissionsChecker
import circlet.kb.api.impl.toProjectDocuments
import circlet.kb.logger as kbLogger
import circlet.kb.resolveRootFolderAlias
import circlet.kb.toBookContainerInfo
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.withApiFlag
import libraries.coroutines.extra.Lifetime
import runtime.async.KAtomicBoolean
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.LARGE_BATCH
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.x.ColumnSortOrder

/**
 * The constructor is internal, and the location passed in is immutable, so every item created here
 * shares one fixed location.
 */
class ProjectDocumentsTreeDataProvider internal constructor(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val projectRef: Ref<PR_Project>,
    val memberProfileRef: Ref<TD_MemberProfile>,
    location: ImmutablePropertyImpl<ProjectDocumentsLocation>
) : DocumentsTreeDataProviderBase(memberProfileRef, client.arenaManager), DocumentsSearchDataProvider {
    /**
     * Re-exposes the same location object as a read-only Property, so items and callers cannot
     * write to it.
     */
    internal val location: Property<ProjectDocumentsLocation> = location

    /**
     * Ids of the book root folders seen at the most recent root load; each root load replaces the
     * whole set rather than merging into it.
     */
    private val bookIds: PropertyImpl<Set<String>> = PropertyImpl(emptySet())
    /**
     * Becomes true on the first root load, so the book-list subscription is created only once per
     * provider.
     */
    private val booksSubscribed = KAtomicBoolean(false)
    /**
     * Only its changes matter; the value is just incremented on every book-list update.
     */
    private val booksUpdateCount = PropertyImpl(0)
    private val booksUpdateWatched = KAtomicBoolean(false)
    /**
     * Handler of the latest root load that supplied one; the single collector reads it at each
     * change, so a newer handler replaces an older one.
     */
    private var booksEventHandler: ((Ref<DocumentFolder>?, Boolean?) -> Unit)? = null

    override fun isFolderVisible(
        targetFolderId: FolderIdentifier,
        nestedFolderIds: Set<String>,
        getParentFolderRef: () -> Ref<DocumentFolder>?
    ): Boolean {
        // Allowed when none of the folder's viewable ancestors (itself included) is among the nested folders
        fun isAllowed(check: Ref<DocumentFolder>): Boolean {
            // Yields the folder itself, then each ancestor while skipping any the user cannot
            // view; for chain A, then B (hidden), then C, it yields A and C.
            val parents = sequence<Ref<DocumentFolder>> {
                var current: Ref<DocumentFolder>? = check
                while (current != null) {
                    yield(current)
                    current = current.resolveOrThrow().parentFolderRef
                    // Ancestors the user may not view are skipped
                    while (current != null &&
                        !FolderPermissions.canViewFolder(current.resolveOrThrow().folderPermissionsChecker(client.arenaManager))
                    ) {
                        current = current.resolveOrThrow().parentFolderRef
                    }
                }
            }.toList()
            // For yielded ids {A, C} and nested ids {C}, the intersection is non-empty, so the
            // folder is hidden.
            return parents.map { ref -> ref.id }.toSet().intersect(nestedFolderIds).isEmpty()
        }
        return when (targetFolderId) {
            is FolderIdentifier.Root -> {
                val parentFolderRef = getParentFolderRef()
                // With a Root target, a hit without a parent sits at the top level and is always
                // shown.
                if (parentFolderRef == null) true else isAllowed(parentFolderRef)
            }
            is FolderIdentifier.Id -> {
                val parentFolderRef = getParentFolderRef()
                // A direct child of the target folder is always shown; a hit with no parent cannot
                // lie under an Id target, so it is hidden.
                if (parentFolderRef?.id == targetFolderId.id) true else {
                    if (parentFolderRef == null) false else isAllowed(parentFolderRef)
                }
            }
            else -> false
        }
    }

    override suspend fun loadItems(
        query: String,
        folderIdentifier: FolderIdentifier?,
        includeBody: Boolean,
        batchInfo: BatchInfo
    ): Batch<DocumentsTreeItem> {
        // Both flags wrap the call, so results include folder items and may match document bodies;
        // a null folder means searching from the root.
        val folderItemBatch = withApiFlag(Documents.Flags.SearchFolderItems) {
            withApiFlag(Documents.Flags.SearchIncludeBody) {
                client.apiService.toProjectDocuments().findDocument(
                    projectRef.refToProjectIdentifier(),
                    folderIdentifier ?: FolderIdentifier.Root,
                    query,
                    includeBody,
                    batchInfo
                )
            }
        }

        fun DocumentFolderItem.DocumentItem.toItem() = makeDocument(document, searchHighlights)
        fun DocumentFolderItem.FolderItem.toItem() = makeFolder(folder, searchHighlights)

        // Each hit becomes a one-element list and is then flattened. makeDocument returns null for
        // a document without a folder, so filterNotNull can leave a batch shorter than the
        // server's, while offset and next are kept unchanged.
        val items: List<List<DocumentsTreeItem?>> = folderItemBatch.items.map {
            when (it) {
                is DocumentFolderItem.DocumentItem -> listOf(it.toItem())
                is DocumentFolderItem.FolderItem -> listOf(it.toItem())
            }
        }

        return Batch(folderItemBatch.offset, folderItemBatch.next, items.flatten().filterNotNull())
    }

    override suspend fun loadChildren(item: DocumentsTreeItem?, eventHandler: ((Ref<DocumentFolder>?, Boolean?) -> Unit)?): List<DocumentsTreeItem> {
        when (item) {
            is DocumentsTreeItem.Document -> {
                // Documents are leaves and never have children.
                return emptyList()
            }
            is DocumentsTreeItem.SharedWithMe -> {
                error("'Shared with me' folder is not supported for project documents")
            }
            is DocumentsTreeItem.Folder -> {
                if (eventHandler != null) {
                    // Watching is set up only when a handler is supplied, so a load without a
                    // handler leaves no subscription behind.
                    watchFolder(lifetime, item, client, eventHandler)
                }
                val folderRef = item.folder.value
                val documentFolders = loadFolderItems(FolderIdentifier.Id(folderRef.id))
                if (eventHandler == null) {
                    return documentFolders
                }
                // Each folder that the reload reports is turned into a ref and sent to the handler
                // with a null second argument.
                reloadFolderItems(lifetime, client, folderRef) { folders ->
                    for (folder in folders) eventHandler(Ref(folder.id, folder.arenaId, client.arenaManager), null)
                }
                return documentFolders

            }
            null -> {
                // The root load lists the top-level folders, which are the book roots. A folder
                // that yields neither a book id nor a book fails with an error.
                val documentFolders = loadFolderItems(FolderIdentifier.Root)
                    .also {
                        // Get all KB root folders
                        bookIds.value = it.filterIsInstance<DocumentsTreeItem.Folder>()
                            .map { treeItem -> treeItem.folder.value.toBookContainerInfo() }
                            .map { info -> info.bookId ?: info.book?.id ?: error("Book id should has been specified") }
                            .toSet()

                        // Later root loads skip this step and only refresh bookIds, which the
                        // existing subscription was given as a property.
                        if (booksSubscribed.trySetTrue()) {
                            kbLogger.debug { "kbBooksLoaded: subscribeToProjectBooksListUpdate" }
                            subscribeToProjectBooksListUpdate(lifetime, client, projectRef, bookIds) {
                                // increment counter
                                booksUpdateCount.value += 1
                            }
                        }

                        // Watch counter to trigger "document changed"
                        if (eventHandler != null) {
                            // A single collector lives for the provider lifetime and calls the
                            // handler of the latest root load that had one, so every books update
                            // fires it once.
                            booksEventHandler = eventHandler
                            // The flag makes sure the collector is registered at most once per
                            // provider lifetime, however many root loads happen.
                            if (booksUpdateWatched.trySetTrue()) booksUpdateCount.changes.forEach(lifetime) { count ->
                                kbLogger.debug { "kbBooksUpdate: changed to $count" }
                                booksEventHandler?.invoke(null, null)
                            }
                        }
                    }

                return documentFolders
            }
        }
    }

    /**
     * Returns the first LARGE_BATCH documents of the folder, sorted by Name in ascending order.
     */
    override suspend fun loadDocuments(identifier: FolderIdentifier): Batch<Ref<Document>> =
        client.apiService.toProjectDocuments().listDocuments(
            projectRef.refToProjectIdentifier(), identifier, false, "Name", ColumnSortOrder.ASC, LARGE_BATCH
        )

    /**
     * Uses the same paging and sort as loadDocuments, but for subfolders.
     */
    override suspend fun loadFolders(identifier: FolderIdentifier): Batch<Ref<DocumentFolder>> =
        client.apiService.toProjectDocuments().listFolders(
            projectRef.refToProjectIdentifier(), identifier, false, "Name", ColumnSortOrder.ASC, LARGE_BATCH
        )

    override fun makeFolder(folderRef: Ref<DocumentFolder>, highlights: DocumentsSearchHighlights?): DocumentsTreeItem.Folder {
        val property = folderRef.refProperty()
        // Recomputes the book location whenever the folder record or the provider location
        // changes.
        val locationProperty = derived(false) {
            KbBookLocation(
                property.live.toBookContainerInfo().resolveRootFolderAlias(client.arenaManager),
                location.live
            )
        }
        return DocumentsTreeItem.Folder(
            lifetime,
            property,
            locationProperty,
            location,
            derived(false) { property.live.getPermissionChecker() },
            highlights
        )
    }

    override fun makeDocument(documentRef: Ref<Document>, highlights: DocumentsSearchHighlights?): DocumentsTreeItem.Document? {
        val property = documentRef.refProperty()

        // A document without a folder has no book location, so no item is made; loadItems drops
        // these nulls.
        val folderRef = property.value.folderRef ?: return null
        val folderProperty: Property<DocumentFolder> = folderRef.refProperty() ?: return null

        val locationProperty = derived(false) {
            KbBookLocation(
                folderProperty.live.toBookContainerInfo().resolveRootFolderAlias(client.arenaManager),
                location.live
            )
        }

        return DocumentsTreeItem.Document(
            lifetime,
            property,
            locationProperty,
            location,
            derived(false) { DocumentRecordPermissionsChecker(property.live, memberProfileRef, client.arenaManager) },
            highlights
        )
    }

    /**
     * Supplies the checker that makeFolder derives from the live folder record.
     */
    override fun DocumentFolder.getPermissionChecker(): FolderPermissionChecker =
        FolderRecordPermissionsChecker(this, client.arenaManager)

    /**
     * Project trees have no shared section; loadChildren likewise rejects the SharedWithMe item.
     */
    override fun getSharedWithMe(): DocumentsTreeItem.SharedWithMe {
        throw UnsupportedOperationException("Shared with folder is not suported in project")
    }
}
