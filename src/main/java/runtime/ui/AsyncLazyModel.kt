/*
 * Keeps a lazily loaded tree in which children are fetched per parent through childLoader, or all
 * at once through an optional bulk loader, and stored as records keyed by keyFn of the parent.
 * AsyncTreeModel reads those records, the pending expansions and the loading flag to work out each
 * node's HasChildrenState. Every load runs inside expansionDecorator as a coroutine on the model's
 * lifetime. Each load ends by calling notifyChanged on the nodes cell so that readers see the new
 * state.
 */
package runtime.ui

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatchContext
import runtime.reactive.ManualCellImpl
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.repeatableCell

class AsyncLazyModel<TKey, TNode>(override val lifetime: Lifetime,
                                  val keyFn: (TNode?) -> TKey,
                                  val expansionDecorator: (() -> Unit) -> Unit = { it() },
                                  val nodeDecorator: (TNode?, currentIdx: Int) -> TNode? = { v, _ -> v },
                                  val entireTreeLoader: (suspend () -> List<NodeChildrenRecord<TNode>>)? = null,
                                  val smartExpansionLoader: (suspend () -> List<NodeChildrenRecord<TNode>>)? = null,
                                  loadingInitially: Boolean = false,
                                  val currentRootNode: Property<TNode?> = immutable(null),
                                  val childLoader: suspend (TNode?) -> ChildLoadResult<TNode>) : Lifetimed {
    // The root's children sit under keyFn(null). Insertion order is kept, so update reloads
    // parents in the order they were first stored.
    private val childrenRecords = LinkedHashMap<TKey, NodeChildrenRecord<TNode>>()

    /** The children loaded so far, by the key of their parent. */
    val syncChildren: Map<TKey, NodeChildrenRecord<TNode>> get() = childrenRecords
    /** The same loaded children, for callers that move them to another key (a temporary id replaced by the real one). */
    val children: MutableMap<TKey, NodeChildrenRecord<TNode>> get() = childrenRecords
    // Holds one deferred per key while its childLoader call runs. The entry is removed on success
    // and on failure, so concurrent requests for the same key share one load.
    val pendingExpansions = LinkedHashMap<TKey, CompletableDeferred<List<ChildInfo<TNode>>>>()
    // While true, buildTreeNode shows every node without a record as InProgress rather than
    // Unknown.
    private val loadingImpl = PropertyImpl(loadingInitially)

    class AsyncTreeModel<TKey, TNode>(val model: AsyncLazyModel<TKey, TNode>) : TreeModel {
        // Builds the whole tree from the records as they are at construction. nodeIdxs counts the
        // visits to each key within this build.
        private val rootImpl = PropertyImpl<TreeModelNode>(buildTreeNode(model.currentRootNode.value,
                LinkedHashMap<TKey, Int>()))
        override val root: Property<TreeModelNode> = rootImpl

        // The expansion runs on the model's lifetime, and its result is dropped; the tree is
        // updated only through the notifications it sends.
        override fun select(value: Any) {
            @Suppress("UNCHECKED_CAST")
            value as TNode
            model.lifetime.launchWithLifetime(dispatchContext()) {
                model.expandNodeAsync(value)
            }
        }

        // Does nothing unless the current tree contains an Unknown node. Otherwise it sets loading
        // and notifies first, so that Unknown nodes show as InProgress, then stores everything
        // from entireTreeLoader. With no loader, the launched coroutine throws.
        override fun clear() {
            val nodes = model.nodes.value.root.value.flatten()
            if (!nodes.isEmpty() && nodes.any { it.state == HasChildrenState.Unknown }) {
                model.loadingImpl.value = true
                model.expansionDecorator {
                    model.lifetime.launchWithLifetime(dispatchContext()) {
                        model.nodes.notifyChanged()
                        model.applyBulkLoaded(model.entireTreeLoader, "Entire tree loader")
                    }
                }
            }
        }

        private fun buildTreeNode(node: TNode?, nodeIdxs: MutableMap<TKey, Int>): TreeModelNodeImpl {
            val key = model.keyFn(node)
            val record = model.childrenRecords[key]
            // A key met for the first time gets 1. The same node reached under a second parent
            // gets 2 and is decorated with that index.
            val currentIdx = (nodeIdxs[key] ?: 0) + 1
            nodeIdxs[key] = currentIdx
            // The current root itself is passed to the decorator as null
            val currentNode = if (node != null && model.keyFn(node) != model.keyFn(model.currentRootNode.value))
                node else null
            val decoratedNode = model.nodeDecorator(currentNode, currentIdx)
            // InProgress wins only when no record exists yet. A record that is expandable but has
            // no children still gives Has, with an empty list.
            return if (record == null && (model.loadingImpl.value || model.pendingExpansions.containsKey(key))) {
                TreeModelNodeImpl(decoratedNode, HasChildrenState.InProgress, emptyList())
            } else if (record == null) {
                TreeModelNodeImpl(decoratedNode, HasChildrenState.Unknown, emptyList())
            } else {
                val childrenInfo = record.childrenInfo
                if (childrenInfo.isEmpty() && !record.expandable) {
                    TreeModelNodeImpl(decoratedNode, HasChildrenState.HasNot, emptyList())
                } else {
                    TreeModelNodeImpl(decoratedNode, HasChildrenState.Has,
                            childrenInfo.map { buildTreeNode(it.value, nodeIdxs) })
                }
            }

        }

    }

    val loading = loadingImpl

    // True when the root shows no children and no expansion is pending. Since every change to
    // pendingExpansions is followed by a notify, this value is recomputed after each one.
    val isEmpty: Property<Boolean> = derived(this, false) {
        val current = read(readCell(nodes).root)
        current.children.isEmpty() && pendingExpansions.isEmpty()
    }

    private val nodes = repeatableCell {
        AsyncTreeModel(this@AsyncLazyModel)
    }

    /** The cell holding the tree model, for readers outside (tree view models). */
    val treeModelCell: ManualCellImpl<AsyncTreeModel<TKey, TNode>> get() = nodes

    // Stores every returned record, then clears loading and notifies once. If the loader is
    // missing or throws, loading is not cleared here.
    private suspend fun applyBulkLoaded(
            loader: (suspend () -> List<NodeChildrenRecord<TNode>>)?,
            loaderName: String) {
        val records = loader?.invoke() ?: throw UnsupportedOperationException("$loaderName is not provided")
        records.forEach { storeRecord(it) }
        loadingImpl.value = false
        nodes.notifyChanged()
    }

    // Checks each record's own node first and looks at its children only when that node does not
    // match. A node can therefore be handled more than once, both as a parent and as someone's
    // child.
    fun forEachNodeByKey(key: TKey?, handle: (TNode) -> Unit) {
        if (key == null) return
        childrenRecords.values.forEach { record ->
            val node = record.node
            if (keyFn(node) == key) {
                if (node != null) handle(node)
            } else {
                record.childrenInfo.forEach { info ->
                    if (keyFn(info.value) == key) handle(info.value)
                }
            }
        }
    }

    // Copies the records before iterating because updateNode writes into the map. Each parent is
    // reloaded in turn, with a single notify at the end.
    fun update() {
        lifetime.launchWithLifetime(dispatchContext()) {
            childrenRecords.values.toList().forEach {
                updateNode(it.node)
            }
            nodes.notifyChanged()
        }
    }

    // A child marked as unable to have children gets an empty, non-expandable record at once, so
    // it shows as HasNot without any load. Other children stay without a record and show as
    // Unknown.
    private fun storeRecord(record: NodeChildrenRecord<TNode>) {
        val key = keyFn(record.node)
        childrenRecords[key] = record
        record.childrenInfo.filter { !it.mayHaveChildren }.forEach { info ->
            childrenRecords[keyFn(info.value)] = NodeChildrenRecord(info.value, emptyList(), false)
        }
    }

    // Removes the subtree recursively. Leaf children only lose the placeholder records that
    // storeRecord made for them.
    fun removeRecord(node: TNode?) {
        val key = keyFn(node)
        childrenRecords.remove(key)?.let {
            it.childrenInfo.forEach { ci ->
                if (ci.mayHaveChildren)
                    removeRecord(ci.value)
                else childrenRecords.remove(keyFn(ci.value))
            }
        }
    }

    // There are three cases. A stored record returns an already completed deferred, a pending key
    // returns the shared deferred, and otherwise a new load starts.
    fun expandNodeAsync(node: TNode?): Deferred<List<ChildInfo<TNode>>> {
        val key = keyFn(node)
        if (childrenRecords.containsKey(key)) {
            val userResult = CompletableDeferred<List<ChildInfo<TNode>>>()
            userResult.complete(childrenRecords.getValue(key).childrenInfo)
            return userResult
        } else if (pendingExpansions.containsKey(key)) {
            return pendingExpansions.getValue(key)
        } else {
            val deferred = CompletableDeferred<List<ChildInfo<TNode>>>()
            pendingExpansions[key] = deferred
            expansionDecorator {
                lifetime.launchWithLifetime(dispatchContext()) {
                    try {
                        // The first notify lets the node show as InProgress now that it is
                        // pending. The root, passed as null, skips it.
                        if (node != null)
                            nodes.notifyChanged()
                        val children = updateNode(node)
                        pendingExpansions.remove(key)
                        nodes.notifyChanged()
                        deferred.complete(children)
                    } catch (t: Throwable) {
                        pendingExpansions.remove(key)
                        nodes.notifyChanged()
                        deferred.completeExceptionally(t)
                    }
                }
            }
            return deferred
        }
    }

    // Shows the tree as loading until smartExpansionLoader's records are stored.
    @Suppress("unused")
    fun smartExpandOnStart() {
        loadingImpl.value = true
        expansionDecorator {
            lifetime.launchWithLifetime(dispatchContext()) {
                applyBulkLoaded(smartExpansionLoader, "Smart expansion loader")
            }
        }
    }

    // Replaces any earlier record for this node, and the returned list is the new childrenInfo.
    private suspend fun updateNode(node: TNode?): List<ChildInfo<TNode>> {
        val record = childLoader(node).let {
            NodeChildrenRecord(node, it.children, it.hasChildren)
        }

        storeRecord(record)

        return record.childrenInfo
    }

    // expandable comes from ChildLoadResult.hasChildren. It keeps a node with no loaded children
    // from showing as HasNot.
    data class NodeChildrenRecord<TNode>(val node: TNode?,
                                         val childrenInfo: List<ChildInfo<TNode>>,
                                         val expandable: Boolean)

    data class ChildInfo<TNode>(val value: TNode, val mayHaveChildren: Boolean)
}
