/*
 * Shows a plan item tree for a checklist in which any item linked to an issue expands into the
 * items of that issue's own checklist. An AsyncLazyModel drives the tree: bulkLoadTree fills it in
 * one pass at the start, and loadChildren, through calcChildren, loads a single node's children
 * when needed. Each issue checklist that gets fetched is stored in checklistRefs, which widens the
 * debounced set of watched checklist ids. For every id in that set, a nested lifetime subscribes
 * to the checklist's item and children arenas. Those subscriptions remap temporary ids to the ids
 * the server assigns and ask the model to update.
 */
package circlet.planning.checklist

import circlet.client.api.ProjectIdentifier
import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.IssueSubItemsList
import circlet.planning.PlanItem
import circlet.planning.PlanItemArena
import circlet.planning.PlanItemChildren
import circlet.planning.PlanItemChildrenArena
import circlet.planning.PlanModification
import circlet.planning.api.impl.createChecklists
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdFor
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.resolveRefsOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNested
import libraries.io.random.Random
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.RpcException
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.ui.AsyncLazyModel
import runtime.ui.ChildLoadResult
import runtime.uiDispatcher

private val logger: KLogger = KLoggers.logger("ChecklistPlanItemsTreeVm")

/**
 * The base class gets the root's checklistId only once, at construction. Later values of root
 * still feed checklistIds.
 */
class ChecklistPlanItemsTreeVm(
    lifetime: Lifetime,
    client: KCircletClient,
    val root: Property<PlanItem>,
    document: PlanItemsTreeContext.ProjectDocument,
    val isRefreshing: Property<Boolean>,
    errorHandler: (RpcException) -> Unit = {},
) :
    PersistentPlanItemsTreeVm(
        lifetime,
        client,
        root.value.checklistId,
        errorHandler
    ) {

    // issue -> checklist of its subitems, filled as the checklists get fetched
    val checklistRefs: PropertyImpl<Map<Ref<Issue>, Ref<Checklist>>> = mutableProperty(emptyMap())

    // one nested lifetime per checklist whose arenas are being watched
    val checklistLifetimes: MutableMap<String, LifetimeSource> = mutableMapOf()

    // Each node key combines the item id, with a temporary id swapped for its mapped real id, and
    // the arena id. Both loader slots point to bulkLoadTree.
    val asyncModel: Property<AsyncLazyModel<String, PlanTreeItem>>

    init {
        // The watched set holds the root's checklist plus every fetched issue checklist. Being a
        // set, a repeated id counts once. The debounce of 200 merges a burst of checklistRefs
        // additions, such as the one per issue made in bulkLoadTree, into a single change.
        val checklistIds = debounce(derived {
            (read(checklistRefs).values.map { it.id } + read(root).checklistId).toSet()
        }, 200)

        asyncModel = derived {
            AsyncLazyModel<String, PlanTreeItem>(
                lifetime,
                {
                    // Example: an item "a1" in arena "X" with no mapping gets the key "a1__X?". If
                    // temporaryIds maps "a1" to "r9", the key is "r9__X?". A null item gives
                    // "null__null?".
                    val id = it?.ref?.id
                    "${id.let { _ -> temporaryIds[id] } ?: id}__${it?.ref?.arenaId}?"
                }, ::requestUpdatingAction, { it, i -> it?.copy(index = i) }, list@{ this@ChecklistPlanItemsTreeVm.bulkLoadTree() }, list@{ this@ChecklistPlanItemsTreeVm.bulkLoadTree() }, true
            ) {
                // An empty children list is reported as ChildLoadResult.Empty rather than as empty
                // Results.
                val children = loadChildren(it)
                if (children.isEmpty()) {
                    ChildLoadResult.Empty()
                } else {
                    ChildLoadResult.Results(children)
                }
            }.apply { smartExpandOnStart() }
        }

        // On the first emission old is null, so every id counts as created. After that, only the
        // difference between the two sets is acted on.
        checklistIds.forEachWithPrevious(lifetime) { old, new ->
            val discarded = (old ?: emptySet()) - new
            val created = new - (old ?: emptySet())
            // Ending a checklist's lifetime also ends both arena subscriptions that were tied to
            // it below.
            discarded.forEach { checklistLifetimes.remove(it)?.terminate() }
            created.forEach {
                // This lifetime is nested in the view model's lifetime, so all watchers stop when
                // the view model ends.
                val checklist = lifetime.makeNested()
                checklistLifetimes[it] = checklist
                launch(checklist, uiDispatcher) {
                    // Batches of kind REF_RESOLVED are filtered out, and any other batch of
                    // records in this checklist's item arena is processed.
                    val project = client.arenaManager.resolveArena(PlanItemArena.arenaIdFor(it))
                    project.batchUpdates().filter { it.kind != UpdateKind.REF_RESOLVED }
                        .map { it.records }
                        .subscribe({ batch ->
                            batch.filter { it.id != root.value.id }.forEach { record ->
                                record.optionalName?.let { recordOldId ->
                                    val recordId = record.id
                                    acceptTemporaryIdReplacement(recordOldId, recordId)

                                    // move the already loaded state from the temporary id to the real one
                                    val currentModel = asyncModel.value
                                    /**
                                     * Moves already loaded children and pending expansions from
                                     * the old id to the new one, so a node created optimistically
                                     * keeps its loaded and expanding state.
                                     */
                                    if (currentModel.children.containsKey(recordOldId)) {
                                        val stashedChildren = currentModel.children[recordOldId]!!
                                        currentModel.children.remove(recordOldId)
                                        currentModel.children[record.id] = stashedChildren
                                    }
                                    if (currentModel.pendingExpansions.containsKey(recordOldId)) {
                                        val stashed = currentModel.pendingExpansions.remove(recordOldId)!!
                                        currentModel.pendingExpansions[record.id] = stashed
                                    }
                                }
                                // Counts updates per record id: the first time it is set to 0 (-1
                                // + 1), then 1, 2 and so on.
                                itemIndexes[record.id] = 1 + (itemIndexes[record.id] ?: -1)
                            }
                            // Even a batch that contains only the root record requests a model
                            // update.
                            requestUpdatingAction {
                                asyncModel.value.update()
                            }
                        }, checklist)
                    // A change in the children lists of this checklist also triggers a model
                    // update, with no per-record handling.
                    val checklistItems = client.arenaManager.resolveArena(PlanItemChildrenArena.arenaIdFor(it))
                    checklistItems.batchUpdates().filter { it.kind != UpdateKind.REF_RESOLVED }
                        .map { it.records }
                        .subscribe({ _ ->
                            requestUpdatingAction {
                                asyncModel.value.update()
                            }
                        }, checklist)
                }
            }
        }
    }

    // The tree model is read through the current asyncModel's cell.
    val treeModel: Property<AsyncLazyModel.AsyncTreeModel<String, PlanTreeItem>> =
        derived { readCell(read(asyncModel).treeModelCell) }

    // Reads the loading flag of whichever asyncModel is current.
    val isLoading: Property<Boolean> = derived { read(read(asyncModel).loading) }
    val isReady: Property<Boolean> = derived { !read(isLoading) }

    /**
     * A ref to an item the server has not created yet: it gets a temporary id and resolves to a
     * local, unchecked item with the given text until the server's record takes its place.
     */
    fun makeNewItemOptimisticRef(checklistId: String, text: String): Ref<PlanItem> {
        // The 16 random hex characters act as the temporary id until acceptTemporaryIdReplacement
        // maps it to a real one.
        val itemId = Random.randomHex(16)
        return Ref(itemId, PlanItemArena.arenaIdFor(checklistId), OptimisticRefResolver(this, itemId, checklistId, text))
    }

    // Returns the id of the checklist's root item, not the checklist id. It throws if calcChildren
    // or bulkLoadTree has not yet stored a checklist for the issue, or if that checklist has no
    // root.
    fun checklistIdOfIssue(issueRef: Ref<Issue>): String {
        return checklistRefs.value[issueRef]?.let { it.resolveOrThrow().root }?.id
            ?: throw IllegalStateException("the checklist is not fetched for the issue")
    }

    suspend fun convertToIssue(projectIdentifier: ProjectIdentifier, item: PlanTreeItem) {
        val service = client.apiService.createChecklists()

        // Looks up the issue ref for the item's id in the given project and resolves it.
        service.findIssueRef(projectIdentifier, item.ref.id).resolveOrThrow()
    }

    // When isIndent is true, the item moves left and a parent is required; with no parent it logs
    // a warning and sends nothing. When false, it moves right with no parent.
    fun moveItem(item: PlanTreeItem, isIndent: Boolean, parent: PlanTreeItem?) {
        val ref = item.ref

        val command = if (isIndent) {
            if (parent == null) {
                logger.warn("Target sibling is not passed when moving plan item to the left")
                return
            }
            PlanModification.MoveItemLeft(ref.id, parent.ref.id)
        } else {
            PlanModification.MoveItemRight(ref.id)
        }

        acceptModification(command)
    }

    private suspend fun calcChildren(item: PlanTreeItem?): List<PlanTreeItem> {
        val ref0 = item?.ref

        // Shortcut that returns an empty list without fetching: a non-issue item with no children
        // has nothing to load.
        if (item != null && ref0 != null && !ref0.resolveOrThrow().hasChildren && item.ref.resolveOrThrow().issue == null) return emptyList()

        val ref: Ref<PlanItem> = if (item == null) {
            // the tree root: children of the root plan item
            Ref(root.value.id, root.value.typeName, client.arenaManager)
        } else {
            val recordRef = item.ref
            if (recordRef.resolveOrThrow().issue == null) {
                // An item that still has a temporary id but has already been mapped is read
                // through its real id, so its children come from the server's item.
                if (temporaryIds.containsKey(recordRef.id)) {
                    val mappedTemporaryId: String = temporaryIds[recordRef.id]
                        ?: error("Expected to have a real id for the node")
                    Ref(mappedTemporaryId, recordRef.arenaId, client.arenaManager)
                } else {
                    recordRef
                }
            } else {
                // an issue shows the items of its own checklist as children
                val issueId = recordRef.resolveOrThrow().issue ?: error("expected node with an issue")
                // Reuses the cached checklist or fetches it. Storing it in checklistRefs adds its
                // id to checklistIds and so starts watching it.
                val checklist: Checklist = checklistRefs.value[issueId]
                    ?.let { it.resolveOrThrow() }
                    ?: fetchChecklist(issueId).also {
                        checklistRefs.value += issueId to it
                    }.resolveOrThrow()
                val actualRoot = checklist.root ?: error("Checklist ${checklist.id} has no root")
                actualRoot
            }
        }
        // Children come from the PlanItemChildren extension of the chosen item, fetched if not
        // already present.
        return ref.toExtRef(PlanItemChildren::class)
            .resolveOrFetch().children.map {
                it.toTreeItem()
            }
    }

    private suspend fun fetchChecklist(issueRef: Ref<Issue>): Ref<Checklist> {
        // The issue's checklist is read from its IssueSubItemsList extension.
        return issueRef.toExtRef(IssueSubItemsList::class)
            .resolveOrFetch().subItemsList
    }

    private suspend fun bulkLoadTree(): List<AsyncLazyModel.NodeChildrenRecord<PlanTreeItem>> {
        val root = this.root.value

        val checklists = client.apiService.createChecklists()

        // Resolves every children record returned for the root's checklist. childrenById maps each
        // record's id to its children.
        val checklistRootItems = checklists.resolveChecklistId(root.checklistId).map { it.resolveOrThrow() }

        val checklistRecords: Map<PlanItemChildren, List<Ref<PlanItem>>> = checklistRootItems.associateWith { it.children }
        val childrenById: Map<String, List<Ref<PlanItem>>> = checklistRootItems.associate { it.id to it.children }

        // fetch the subitem lists of all issues and the parent items in one go
        client.arenaManager.resolveRefsOrFetch(false) {
            checklistRootItems.flatMap { it.children }.forEach { ref ->
                ref.resolveOrThrow().issue?.let { issue ->
                    resolve(issue, IssueSubItemsList::class)
                }
            }
            checklistRecords.keys.forEach { record ->
                resolvedRefs.add(Ref(record.id, PlanItemArena.arenaIdFor(record.checklistId), client.arenaManager))
            }
        }

        val result: MutableMap<PlanTreeItem?, List<PlanTreeItem>> = mutableMapOf()
        val parentChecklist: MutableMap<PlanTreeItem, List<PlanTreeItem>> = mutableMapOf()

        for (k in checklistRecords.keys) {
            // The root's record becomes the null key, meaning the tree root. Every other record is
            // keyed by the tree item of its parent plan item.
            val parentItem = if (k.id == root.id) {
                null
            } else {
                Ref<PlanItem>(k.id, PlanItemArena.arenaIdFor(k.checklistId), client.arenaManager).toTreeItem()
            }
            val parent = parentItem
            val children = checklistRecords.getValue(k).map {
                val planItem = it.resolveOrThrow()
                val currentSubitemsRef = planItem.issue
                val treeItem = it.toTreeItem()
                // For an issue item, its checklist ref is stored and the children of that
                // checklist's root are looked up in childrenById. If resolveChecklistId did not
                // return that root's record, the lookup yields an empty list.
                currentSubitemsRef?.let {
                    fetchChecklist(currentSubitemsRef)
                }?.also { checklistRef ->
                    this.checklistRefs.value += currentSubitemsRef to checklistRef
                    val checklist = checklistRef.resolveOrThrow()
                    val rootOfTheChecklist = checklist.root ?: error("Checklist has no root")
                    val checklistItems = childrenById[rootOfTheChecklist.resolveOrThrow().id] ?: emptyList()
                    parentChecklist[treeItem] = checklistItems.map { it.toTreeItem() }
                }
                treeItem
            }
            result[parent] = children
        }

        // When an issue item is also a key in result, putAll replaces its entry with its
        // checklist's items.
        result.putAll(parentChecklist)
        return result.map { (k, v) ->
            val childInfos = v.map {
                val checklistItem = it.ref.resolveOrThrow()
                // An item is expandable when it has children or is linked to an issue, the same
                // rule loadChildren uses.
                AsyncLazyModel.ChildInfo(it, checklistItem.hasChildren || checklistItem.issue != null)
            }
            // The third argument is true whenever the node has at least one child.
            AsyncLazyModel.NodeChildrenRecord(k, childInfos, childInfos.any())
        }
    }

    private suspend fun loadChildren(item: PlanTreeItem?): List<AsyncLazyModel.ChildInfo<PlanTreeItem>> {
        // Children come from calcChildren, and each one is marked expandable when it has children
        // or an issue.
        return calcChildren(item).map {
            val ref = it.ref
            AsyncLazyModel.ChildInfo(it, ref.resolveOrThrow().run { hasChildren || issue != null })
        }
    }

}
