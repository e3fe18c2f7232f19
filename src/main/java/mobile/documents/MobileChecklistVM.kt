/*
 * Turns the plan-item tree held by ChecklistPlanItemsTreeVm into a flat, indented list of
 * checklist rows for a mobile screen, and applies outdent/indent moves, inserts and issue
 * conversion locally before the tree VM reports back. Debounced tree-model changes call
 * refreshChildren, which walks the tree into childrenByParent (child lists keyed by parent key,
 * null for the top level) and updates expandStates. Any change to childrenByParent or
 * newItemPlaceholder fires changed. After a debounce, a derived block flattens the expanded
 * branches, inserts the NewItem input row and publishes the result to itemsProperty. Edits replace
 * childrenByParent with a new map so the list reflects them at once.
 */
package mobile.documents

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.planning.PlanItem
import circlet.planning.PlanModification
import circlet.planning.checklist.ChecklistPlanItemsTreeVm
import circlet.planning.checklist.PlanItemsTreeContext
import circlet.planning.checklist.PlanTreeItem
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyNoLifetime
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.debounceDefault
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.ui.TreeModelNode
import kotlin.NoWhenBranchMatchedException

/**
 * The lifetime owns every subscription made here; convertToIssue does nothing when project is
 * null.
 */
class MobileChecklistVM(
    override val lifetime: Lifetime,
    client: KCircletClient,
    ref: Ref<PlanItem>,
    val project: ProjectIdentifier?,
    document: PlanItemsTreeContext.ProjectDocument,
) : Lifetimed {

    /**
     * One row of the flat list; indent is the nesting depth, 0 for top-level rows.
     */
    sealed class Item {
        abstract val key: ItemKey?
        abstract val indent: Int

        data class ChecklistItem(
            override val key: ItemKey,
            override val indent: Int,
            val expandState: ExpandState,
            val title: String,
            val issueId: String?,
            val issueStatus: IssueStatus?,
            val hasProblem: Boolean,
            val hasChildren: Boolean,
            val done: Boolean,
            val planTreeItem: PlanTreeItem,

            ) : Item() {

            fun withIndent(indent: Int) = copy(indent = indent)
        }

        data class NewItem(override val indent: Int) : Item() {
            /**
             * The input row has no key, so key lookups such as findSiblings never match it.
             */
            override val key: ItemKey? get() = null
        }
    }

    /**
     * Only Expanded makes addVisibleItems list an item's children; the other states hide them.
     */
    enum class ExpandState {
        None,
        Expanded,
        Collapsed,
        Loading,
    }

    /**
     * Built by getItemKey as "<id>__<index>".
     */
    data class ItemKey(val key: String)


    /**
     * Where the input row goes: both null puts it first at the top level, previousItem set puts it
     * after that item's visible subtree at the same depth, and parent alone puts it as the
     * parent's first child.
     */
    data class NewItemPlaceholder(val parent: PlanTreeItem?, val previousItem: PlanTreeItem?)

    val debounceMilliseconds = 50
    /**
     * Every update assigns a new map so the property emits and fires changed.
     */
    val childrenByParent = PropertyImpl<Map<ItemKey?, List<PlanTreeItem>>>(emptyMap())
    /**
     * A plain map, not reactive: writes here show only on the next rebuild triggered through
     * changed.
     */
    val expandStates = mutableMapOf<ItemKey?, ExpandState>()
    val newItemPlaceholder = PropertyImpl<NewItemPlaceholder?>(null)
    val errors = Signal.create<Throwable>()
    val items = mutableListOf<Item>()

    /**
     * Collects change notifications so several quick edits cause one list rebuild.
     */
    val changed = SignalImpl<Unit>()

    /**
     * On a tree error the error is published and childrenByParent is rebuilt from the tree model,
     * replacing the local lists.
     */
    val treeVm = ChecklistPlanItemsTreeVm(
        lifetime,
        client,
        ref.propertyNoLifetime(),
        document,
        immutable(project != null)
    ) {
        errors.fire(it)
        refreshChildren()
    }
    /**
     * True until the first rebuild has been set up.
     */
    val initialLoading = PropertyImpl(true)
    /**
     * True while the tree VM is loading or before the first list is built.
     */
    val isLoading: Property<Boolean> = derived(false) {
        val isSyncing = read(treeVm.isLoading)
        isSyncing || read(initialLoading)
    }
    val itemsProperty = PropertyImpl<List<Item>>(emptyList())

    init {
        // Each rebuild ends the previous derived block's lifetime, so only the newest one keeps
        // reading and publishing.
        val visibleItemsLifetimeRef = SequentialLifetimes(lifetime)

        changed.debounceDefault(debounceMilliseconds).forEach(lifetime) {
            val lifetimed = visibleItemsLifetimeRef.next()
            // childrenByParent and the placeholder are taken through .value and are not tracked
            // here; the reads in addVisibleItems are, so edits to an item, its issue or status
            // recompute the list without firing changed.
            lifetimed.derived(false) {
                val itemsByParent = childrenByParent.value
                val stateMap = expandStates
                val newItemPlaceholder = newItemPlaceholder.value
                val visibleItems = ArrayList<Item>()
                val placeholderParent = newItemPlaceholder?.parent?.getItemKey()
                val placeholderPreviousItem = newItemPlaceholder?.previousItem?.getItemKey()
                // A placeholder with no parent and no previous item goes above every top-level
                // row.
                if (newItemPlaceholder != null && newItemPlaceholder.previousItem == null && newItemPlaceholder.parent == null)
                    visibleItems.add(Item.NewItem(0))

                val children = itemsByParent[null]
                children?.forEach { addVisibleItems(stateMap, this, it, visibleItems, newItemPlaceholder, placeholderParent, placeholderPreviousItem, itemsByParent, 0) }
                visibleItems
            }.forEach(lifetimed) {
                itemsProperty.value = it
            }
            initialLoading.value = false
        }

        childrenByParent.forEach(lifetime) { changed.fire(Unit) }
        newItemPlaceholder.forEach(lifetime) { changed.fire(Unit) }

        launch(lifetime, Ui) {
            // Tree updates are debounced four times longer than list rebuilds, 200 with the value
            // 50.
            treeVm.treeModel.debounceDefault(debounceMilliseconds * 4).forEach(lifetime) {
                refreshChildren()
            }
        }
    }

    /**
     * Rebuilds the whole child map from the current tree model and publishes it in one assignment.
     */
    fun refreshChildren() {
        val newChildren = mutableMapOf<ItemKey?, List<PlanTreeItem>>()
        collectChildren(newChildren, treeVm.treeModel.value.root.value)
        childrenByParent.value = newChildren
    }

    /**
     * Walks depth-first; every node gets an entry, a leaf an empty list, and a node whose value
     * isn't a PlanTreeItem is keyed by null. A child whose value isn't a PlanTreeItem makes the
     * cast throw.
     */
    fun collectChildren(newChildren: MutableMap<ItemKey?, List<PlanTreeItem>>, node: TreeModelNode) {
        val item = node.value as? PlanTreeItem
        if (item != null) {
            val key = item.getItemKey()
            var state = expandStates[key] ?: ExpandState.None
            // Branches follow the ordinals of HasChildrenState
            when (node.state.ordinal) {
                // With children loaded, a previous Expanded or Collapsed choice is kept and
                // anything else becomes Expanded; an item already Collapsed stays so when children
                // arrive, a new one opens.
                0 -> {
                    state =
                        when {
                            node.children.isNotEmpty() -> when (state) {
                                ExpandState.Expanded, ExpandState.Collapsed -> state
                                else -> ExpandState.Expanded
                            }
                            else -> ExpandState.Collapsed
                        }
                }
                1 -> state = ExpandState.None
                2 -> state = ExpandState.Collapsed
                3 -> state = ExpandState.Loading
                else -> throw NoWhenBranchMatchedException()
            }
            expandStates[key] = state
        }

        val parent = item?.getItemKey()
        val children = node.children.map { it.value as PlanTreeItem }
        newChildren[parent] = children

        node.children.forEach { collectChildren(newChildren, it) }
    }

    /**
     * Scans every list for the key and returns the owning parent (null for the top level) with the
     * sibling list, which includes the item itself; null for a null or unknown key.
     */
    fun findSiblings(item: ItemKey?): Pair<PlanTreeItem?, List<PlanTreeItem>>? {
        item ?: return null
        val itemsByParent = childrenByParent.value
        val children = itemsByParent.asSequence().find { it.value.indexOfKey(item) != null } ?: return null
        return Pair(findItem(children.key), children.value)
    }

    /**
     * Finds (parent, previous item) for a row placed after item: an expanded item with children
     * takes it as first child. Otherwise a last sibling climbs while the indents differ; for a
     * last item at indent 2 with target 1 it climbs once and returns (grandparent, parent) if the
     * parent is last too.
     */
    fun findParentPair(item: PlanTreeItem, isChildrenRequired: Boolean, currentIndent: Int, targetIndent: Int): Pair<PlanTreeItem?, PlanTreeItem?>? {
        if (!isChildrenRequired) {
            val itemsByParent = childrenByParent.value
            val children = itemsByParent[item.getItemKey()]
            if (!children.isNullOrEmpty() && expandStates[item.getItemKey()] == ExpandState.Expanded) return Pair(item, null)
        }

        val parentChildrenPair = findSiblings(item.getItemKey()) ?: return null
        val parentItem = parentChildrenPair.first
        val siblings = parentChildrenPair.second
        return when {
            siblings.lastOrNull()?.getItemKey() == item.getItemKey() && targetIndent != currentIndent && parentItem != null -> findParentPair(parentItem, true, currentIndent - 1, targetIndent)
            else -> Pair(parentItem, item)
        }
    }

    /**
     * Linear search over all child lists, the top-level list included.
     */
    fun findItem(id: ItemKey?): PlanTreeItem? {
        id ?: return null

        val itemsByParent = childrenByParent.value
        for (children in itemsByParent.values) {
            children.find { it.getItemKey() == id }?.let { return it }
        }
        return null
    }

    /**
     * After a move an emptied parent becomes None, and the item the moved row now sits under is
     * expanded and selected so the row stays visible.
     */
    fun MutableMap<ItemKey?, List<PlanTreeItem>>.updateExpandStates(parentItem: PlanTreeItem?, prevItem: PlanTreeItem?) {
        if (parentItem != null) {
            val itemKey = parentItem.getItemKey()
            if (get(itemKey)?.isEmpty() == true) expandStates[itemKey] = ExpandState.None
        }
        if (prevItem != null) {
            expandStates[prevItem.getItemKey()] = ExpandState.Expanded
            treeVm.treeModel.value.select(prevItem)
        }
    }

    fun List<PlanTreeItem>.removeKeyIfExists(prevItem: ItemKey?): ArrayList<PlanTreeItem> = ArrayList(filterNot { it.getItemKey() == prevItem })

    /**
     * Gives null instead of -1 when the key is absent.
     */
    fun List<PlanTreeItem>.indexOfKey(item: ItemKey?): Int? {
        item ?: return null
        return indexOfFirst { it.getItemKey() == item }.takeIf { it in indices }
    }


    /**
     * moveUp outdents: the item follows its parent and takes the later siblings as children.
     * Otherwise it indents, becoming the last child of its previous sibling. The local map changes
     * before tree.moveItem is called.
     */
    fun moveItem(child: Item.ChecklistItem, moveUp: Boolean) {
        var newParent: PlanTreeItem?
        var newParentSiblings: List<PlanTreeItem>
        val stateMap = childrenByParent
        val tree = treeVm
        val childMoved = child.planTreeItem
        if (moveUp) {
            val parentChildrenPair = findSiblings(child.key) ?: return
            newParent = parentChildrenPair.first
            newParentSiblings = parentChildrenPair.second
            val parentKey = newParent?.getItemKey()
            // A top-level item has a null parent key, findSiblings(null) returns null, so it can't
            // be outdented.
            val parentPair = findSiblings(parentKey) ?: return
            val grandParent = parentPair.first
            val grandSiblings = parentPair.second
            val grandParentKey = grandParent?.getItemKey()

            val indexChild = newParentSiblings.indexOfKey(child.key) ?: return
            val indexParent = grandSiblings.indexOfKey(parentKey) ?: return

            val stateMapMutable = stateMap.value.toMutableMap()
            // Siblings below the moved item become its first children
            val itemsBelow = newParentSiblings.subList(indexChild + 1, newParentSiblings.size)
            // With P's children [A, B, C], moving B up gives B the children [C] followed by its
            // own.
            stateMapMutable[child.key] = stateMapMutable[child.key]?.let { itemsBelow + it } ?: itemsBelow
            stateMapMutable[parentKey] = newParentSiblings.subList(0, indexChild)
            stateMapMutable[grandParentKey] = insertItem(grandSiblings, indexParent + 1, childMoved)
            if (itemsBelow.isNotEmpty()) expandStates[child.key] = ExpandState.Expanded
            // A null grandParent (parent at top level) leaves only the emptied-parent check.
            stateMapMutable.updateExpandStates(newParent, grandParent)

            stateMap.value = stateMapMutable
            tree.moveItem(childMoved, true, newParent)

        } else { //move down

            val parentChildrenPair = findSiblings(child.key) ?: return
            newParent = parentChildrenPair.first
            newParentSiblings = parentChildrenPair.second

            val index = newParentSiblings.indexOfKey(child.key) ?: return
            // The first sibling has nothing to nest under, so nothing changes.
            if (index - 1 < 0) return
            val prev = newParentSiblings[index - 1]
            val prevKey = prev.getItemKey()

            val stateMapMutable = stateMap.value.toMutableMap()
            stateMapMutable[newParent?.getItemKey()] = newParentSiblings.removeKeyIfExists(child.key)
            // The moved item is appended after any children prev already has.
            stateMapMutable[prevKey] = stateMapMutable[prevKey]?.plus(childMoved) ?: listOf(childMoved)
            stateMapMutable.updateExpandStates(newParent, prev)

            stateMap.value = stateMapMutable
            tree.moveItem(childMoved, false, null)
        }
    }

    /**
     * Adds the input row as the first child, one level deeper, of the item whose key is the
     * placeholder's parent when no previous item is set.
     */
    fun addNewItem(nodes: ArrayList<Item>, key: ItemKey?, newItem: NewItemPlaceholder?, previousItem: ItemKey?, itemKey: ItemKey?, level: Int) {
        if (newItem != null && key == itemKey && previousItem == null) nodes.add(Item.NewItem(level + 1))
    }

    /**
     * Appends item and, if expanded, its descendants in pre-order, each one level deeper than its
     * parent.
     */
    fun addVisibleItems(
        itemsState: MutableMap<ItemKey?, ExpandState>,
        lifetimed: XTrackableLifetimed,
        item: PlanTreeItem,
        nodes: ArrayList<Item>,
        newItem: NewItemPlaceholder?,
        key: ItemKey?,
        previousItem: ItemKey?,
        map: Map<ItemKey?, List<PlanTreeItem>>,
        level: Int,
    ) {

        val id = item.getItemKey()
        val state = itemsState[id] ?: ExpandState.None
        // These reads run inside the derived block, so a change to the plan item, its issue or its
        // status recomputes the whole visible list.
        val planItem = lifetimed.read(item.ref.propertyNoLifetime())
        val ref = planItem.issue?.let { lifetimed.read(it.propertyNoLifetime()) }
        val status = ref?.status?.let { lifetimed.read(it.propertyNoLifetime()) }
        val isChildrenExist = planItem.hasChildren
        val problem = planItem.issueProblem
        // Issue status wins, then the optimistic value, then the item's own flag, else false.
        val done = status?.resolved ?: (item.optimisticDone ?: planItem.simpleDone ?: false)

        // The title prefers the issue problem, then the issue title, then the optimistic and
        // stored texts.
        val checklistState = Item.ChecklistItem(
            id, level, state,
            problem ?: ref?.title ?: item.optimisticText ?: planItem.simpleText ?: "",
            ref?.id,
            status,
            problem != null,
            isChildrenExist,
            done,
            item
        )
        nodes.add(checklistState)

        addNewItem(nodes, key, newItem, previousItem, id, level)
        if (state == ExpandState.Expanded) map[id]?.forEach { addVisibleItems(itemsState, lifetimed, it, nodes, newItem, key, previousItem, map, level + 1) }

        // Added after the recursion, so the input row follows the item's whole visible subtree.
        if (newItem != null && previousItem == id) nodes.add(Item.NewItem(level))
    }

    /**
     * An id found in treeVm.temporaryIds is swapped for its mapped value, so an item with that id
     * and one with the mapped id get equal keys; id "a1" at index 3 gives "a1__3".
     */
    fun PlanTreeItem.getItemKey(): ItemKey {
        val itemId = ref.id
        val correctId = treeVm.temporaryIds[itemId] ?: itemId
        return ItemKey("${correctId}__$index")
    }

    /**
     * Puts the input row after the last top-level item, or first when the top level is empty.
     */
    fun resetPlaceholder() {
        val lastKey = childrenByParent.value[null]?.lastOrNull()?.getItemKey()
        newItemPlaceholder.value = NewItemPlaceholder(null, findItem(lastKey))
    }

    /**
     * Takes and clears the placeholder; without one nothing happens.
     */
    fun createItem(text: String) {
        val placeholderData = newItemPlaceholder.value
        if (placeholderData != null) {
            newItemPlaceholder.value = null
        } else return

        // An empty text only closes the placeholder.
        if (text.isEmpty()) return

        val prevItem = placeholderData.previousItem?.let { item -> item.getItemKey() }

        // The previous item is looked up among the parent's current children; if absent, the new
        // item goes first.
        val prev = childrenByParent.value[placeholderData.parent?.getItemKey()].orEmpty().find {
            it.getItemKey() == prevItem
        }
        val tree = treeVm
        val parent = placeholderData.parent
        val parentPlanItem = parent?.ref?.resolve()
        val parentIssue = parentPlanItem?.issue
        val root = tree.root
        // A parent linked to an issue needs that issue's checklist already fetched, otherwise this
        // throws.
        val checklistId = if (parentIssue != null) {
            tree.checklistRefs.value[parentIssue]?.id
                ?: throw IllegalStateException("the checklist is not fetched for the issue")
        } else {
            parentPlanItem?.checklistId ?: root.value.checklistId
        }
        val ref = tree.makeNewItemOptimisticRef(checklistId, text)
        val parentId = if (parentIssue != null) tree.checklistIdOfIssue(parentIssue) else parent?.ref?.id ?: root.value.id
        // The add is sent to the tree VM before the local list is changed.
        tree.modify(PlanModification.AddNewItem(ref.id, parentId, prev?.ref?.id, text))

        val item = PlanTreeItem(ref, optimisticText = text, optimisticDone = false)
        val itemKey = item.getItemKey()
        expandStates[itemKey] = ExpandState.None
        val map = childrenByParent.value.toMutableMap()
        val parentKey = placeholderData.parent?.getItemKey()
        // The new item goes right after prev, or at index 0 when prev is null (-1 + 1); [A, B]
        // with prev A becomes [A, new, B].
        map[parentKey] = map[parentKey]?.toMutableList()?.also {
            val prevItemIndex = if (prev != null) it.indexOfKey(prev.getItemKey())
                ?: error("Item not found") else -1
            it.add(prevItemIndex + 1, item)
        } ?: listOf(item)

        // The parent is selected and expanded so the new child is visible.
        placeholderData.parent?.let {
            treeVm.treeModel.value.select(it)
            expandStates[it.getItemKey()] = ExpandState.Expanded
        }
        // Publishing fires changed, and the debounced rebuild then uses the expand states set
        // above.
        childrenByParent.value = map
    }

    /**
     * Null puts the row at the top. An item with no listed children gets the row after it among
     * its siblings; one with listed children, even collapsed, gets it as first child.
     */
    fun setPlaceholderFor(item: Item.ChecklistItem?) {
        val key = item?.key
        when (key) {
            null -> newItemPlaceholder.value = NewItemPlaceholder(null, null)
            else -> childrenByParent.value[key].orEmpty().let {
                newItemPlaceholder.value = when {
                    it.isEmpty() -> {
                        val parentChildrenPair = findSiblings(key)
                        NewItemPlaceholder(parentChildrenPair?.first, findItem(key))
                    }

                    else -> NewItemPlaceholder(findItem(key), null)
                }
            }
        }
    }

    /**
     * Runs on the Ui dispatcher; failures are published on errors instead of thrown.
     */
    fun convertToIssue(item: Item.ChecklistItem) {
        val projectVal = project
        if (projectVal != null) {
            launch(lifetime, Ui) {
                try {
                    treeVm.convertToIssue(projectVal, item.planTreeItem)
                } catch (e: Throwable) {
                    errors.fire(e)
                }
            }
        }
    }
}

/**
 * Inserts into a copy; index must be in 0..size or add throws IndexOutOfBoundsException.
 */
fun <T> insertItem(list: List<T>, index: Int, childToMove: T) = list.toMutableList().also { it.add(index, childToMove) }
