/*
 * Builds a lazily loaded document tree and keeps it hidden until the children of the current
 * container and item are in the model. The async model asks toLoadResult for each node's children,
 * and while loading, the provider's callback may add containers to updatedFolders. A subscriber in
 * init reloads all flagged containers in parallel through the same model and then empties the set.
 * treeModel combines the loading state with the model and yields null until that loading
 * completes.
 */
package circlet.documents

import circlet.client.api.DocumentContainerType
import circlet.client.api.getFolderContainer
import circlet.common.documents.FolderPermissions
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import libraries.coroutines.extra.launch
import runtime.dispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.property.map
import runtime.ui.AsyncLazyModel
import runtime.ui.ChildLoadResult

class DocumentsTreeVM(
    ctx: VMCtx,
    private val provider: DocumentsTreeDataProvider,
    currentFolderAndItem: Property<Pair<DocumentsTreeItem.ItemsContainer?, DocumentsTreeItem?>>
) : VMBase(ctx) {

    // Containers whose children have to be reloaded; a null entry stands for the root
    private val updatedFolders = PropertyImpl<Set<DocumentsTreeItem.ItemsContainer?>>(emptySet())

    /**
     * Nodes are keyed by item key, with null as the root. Documents have no children, while
     * folders, shared-with-me and the root load through toLoadResult, which may add containers to
     * updatedFolders.
     */
    private val asyncModel = PropertyImpl(
        AsyncLazyModel.AsyncTreeModel(AsyncLazyModel(
            lifetime,
            { item: DocumentsTreeItem? -> item?.key },
            childLoader = { item: DocumentsTreeItem? ->
                when (item) {
                    is DocumentsTreeItem.Document -> ChildLoadResult.Empty()
                    is DocumentsTreeItem.Folder,
                    is DocumentsTreeItem.SharedWithMe -> toLoadResult(item, provider, updatedFolders)
                    null -> toLoadResult(null, provider, updatedFolders)
                }
            }
        ))
    )

    /**
     * Recomputed whenever the current pair changes; the lambda ignores its first argument.
     */
    private val cachePopulated = mapLoading(currentFolderAndItem) { _, (container, item) ->
        populateCacheForCurrentFolderAndItem(container, item)
    }

    /**
     * Null while cachePopulated is not Loaded, so the tree is exposed only after the current
     * container's children were expanded.
     */
    val treeModel = map(cachePopulated, asyncModel) { cachePopulated, treeModel ->
        if (cachePopulated is LoadingValue.Loaded<*>) treeModel else null
    }

    init {
        // A non-empty set launches one coroutine. Emptying the set afterwards emits an empty set,
        // which this check ignores.
        updatedFolders.forEach(lifetime) { folders ->
            if (folders.isNotEmpty()) {
                launch(lifetime, dispatcher) {
                    // coroutineScope waits for every per-container load before the set is cleared.
                    coroutineScope {
                        folders.forEach { container ->
                            launch {
                                if (log.isDebugEnabled) {
                                    log.debug(
                                        "updatedFolders.debounce: (folder as? DocumentsTreeItem)?.key = ${(container as? DocumentsTreeItem)?.key}, name = ${(container as? DocumentsTreeItem)?.name?.value}"
                                    )
                                }
                                // A null container is the root; any ItemsContainer passes through
                                // the cast as a DocumentsTreeItem.
                                loadChildren(container as? DocumentsTreeItem)
                            }
                        }
                    }
                    updatedFolders.value = emptySet()
                }
            }
        }
    }

    private suspend fun populateCacheForCurrentFolderAndItem(
        container: DocumentsTreeItem.ItemsContainer?,
        item: DocumentsTreeItem?
    ) {
        // Only Folder and SharedWithMe have children to preload; a Document or a null item gives
        // null.
        val itemContainer: DocumentsTreeItem.ItemsContainer? = when (item) {
            is DocumentsTreeItem.Folder -> item
            is DocumentsTreeItem.Document -> null
            is DocumentsTreeItem.SharedWithMe -> item
            else -> null
        }
        // Skips a duplicate load when the item is the current container itself; the container, or
        // the root when null, is always loaded afterwards.
        if (itemContainer != null && itemContainer.key != container?.key) {
            loadChildren(itemContainer as? DocumentsTreeItem)
        }
        loadChildren(container as? DocumentsTreeItem)
    }

    /**
     * Expands the node in the async model, awaits its children and drops each expandable flag,
     * returning only the items.
     */
    private suspend fun loadChildren(item: DocumentsTreeItem?): List<DocumentsTreeItem> =
        asyncModel.value.model.expandNodeAsync(item).await()
            .map { (child, _) -> child }

    companion object {
        suspend fun toLoadResult(
            item: DocumentsTreeItem?,
            provider: DocumentsTreeDataProvider,
            parentsToUpdate: PropertyImpl<Set<DocumentsTreeItem.ItemsContainer?>>
        ): ChildLoadResult<DocumentsTreeItem> {
            // The callback collects the containers that have to be refreshed after the children are loaded
            val children = provider.loadChildren(item) { ref, sharedContentError ->
                val folder = ref?.let { provider.makeFolder(it, null) }
                // On a shared-content error, Shared-with-me is queued, and the reported folder is
                // added only when it is the node being loaded.
                if (sharedContentError == true) {
                    parentsToUpdate.value = parentsToUpdate.value + provider.getSharedWithMe()
                    if (folder != null && folder.key == item?.key) {
                        parentsToUpdate.value = parentsToUpdate.value + folder
                    }
                } else {
                    // When both ref and item are null the keys match and null, the root, is
                    // queued.
                    if (folder?.key == item?.key) {
                        parentsToUpdate.value = parentsToUpdate.value + folder
                    }
                    log.info("#### it = ${ref?.resolveOrThrow()?.name}")
                    val parent = ref?.resolveOrThrow()?.parentFolderRef
                    // The ancestor walk runs only when the user cannot view the folder or its
                    // direct parent.
                    if (ref != null && parent != null) {
                        val canViewFolder = FolderPermissions.canViewFolder(with(provider) { ref.resolveOrThrow().getPermissionChecker() })
                        val canViewParent = FolderPermissions.canViewFolder(with(provider) { parent.resolveOrThrow().getPermissionChecker() })
                        log.info("#### parent = ${parent.resolveOrThrow().name}, canViewFolder=$canViewFolder, canViewParent=$canViewParent")
                        if (!canViewParent || !canViewFolder) {
                            // Closest ancestor of the folder that the user is allowed to view
                            var viewableAncestor = ref.resolveOrThrow().parentFolderRef
                            // Climbs parentFolderRef until a viewable folder is found or the chain
                            // ends. For folder C in B in A with only A viewable, B fails the check
                            // and the walk stops at A.
                            while (viewableAncestor != null &&
                                !FolderPermissions.canViewFolder(with(provider) { viewableAncestor.resolveOrThrow().getPermissionChecker() })
                            ) {
                                viewableAncestor = viewableAncestor.resolveOrThrow().parentFolderRef
                            }
                            // The found ancestor is queued; otherwise the root is queued only if
                            // the parent grants ViewFoldersMetadata and belongs to a ProjectBook
                            // container.
                            if (viewableAncestor != null) {
                                val ancestorFolder = provider.makeFolder(viewableAncestor, null)
                                parentsToUpdate.value = parentsToUpdate.value + ancestorFolder
                                log.info("#### Added ${ancestorFolder?.name?.value}")
                            } else if (with(provider) { parent.resolveOrThrow().getPermissionChecker() }.hasRight(ViewFoldersMetadata) &&
                                getFolderContainer(parent.resolveOrThrow()).getType() == DocumentContainerType.ProjectBook
                            ) {
                                parentsToUpdate.value = parentsToUpdate.value + null
                                log.info("#### Added null")
                            }
                        }
                    } else {
                        log.info("#### parent is null")
                    }
                }
            }
            // Every ItemsContainer child is marked expandable, and documents are leaves.
            return ChildLoadResult.Results(
                children.map { child -> AsyncLazyModel.ChildInfo(child, child is DocumentsTreeItem.ItemsContainer) }
            )
        }
    }
}
