/*
 * A base view model for a mobile tree that loads children lazily through an AsyncLazyModel and
 * shows them as a flat list of indented rows. Subclasses supply fetchChildren. mapLoadedChildren
 * wraps each result in an Item and keeps the expanded flag already recorded for the same key. The
 * items cell flattens the tree below keyProperty and drops rows under collapsed ancestors.
 * Expanding, collapsing and selecting change node flags or the root, then notify treeModelCell so
 * items is recomputed.
 */
package mobile.utils

import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.dispatchJvm
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.scanningCellWithInit
import runtime.ui.AsyncLazyModel
import runtime.ui.ChildLoadResult
import runtime.ui.HasChildrenState
import runtime.ui.flatten

abstract class MobileTreeVM<Key, Node>(
    keyFn: (Item<Node>?) -> Key?,
    ctx: MobileVMCtx,
    workspace: Workspace
) : MobileVMBase(ctx, workspace) {
    private val keyFunction = keyFn
    /** The selected node, shown as the root of the visible rows; null is the tree root. */
    protected val keyProperty = PropertyImpl<Item<Node>?>(null)
    /**
     * Set to true once the init coroutine has loaded the root's children.
     */
    val rootLoaded = PropertyImpl(false)
    /**
     * Rows are read from keyProperty's node, and children are loaded through mapLoadedChildren.
     */
    val asyncModel = AsyncLazyModel<Key?, Item<Node>>(lifetime, keyFn, currentRootNode = keyProperty, childLoader = this::mapLoadedChildren)

    val items = scanningCellWithInit<List<Item<Node>>?> { _ ->
        val nodes = live(readCell(asyncModel.treeModelCell).root).flatten().map {
            (it.value as Item<Node>).copy(
                indent = it.depth,
                loading = it.state == HasChildrenState.InProgress,
            )
        }
        // keep only the nodes whose ancestors are all expanded
        var indent = 0
        var expanded = true
        val visible = ArrayList<Item<Node>>()
        // indent is the depth of the last kept row, and expanded is its flag. A deeper row is kept
        // only if that row is expanded. A skipped row changes neither value, so its whole subtree
        // is skipped too. Rows at the same or a shallower depth are always kept. For example, A(0,
        // expanded), B(1, collapsed), C(2), D(1) keeps A, B and D.
        for (item in nodes) {
            when {
                item.indent > indent -> if (expanded) {
                    visible.add(item)
                    expanded = item.expanded
                    indent = item.indent
                }
                item.indent == indent -> {
                    visible.add(item)
                    expanded = item.expanded
                }
                else -> {
                    visible.add(item)
                    expanded = item.expanded
                    indent = item.indent
                }
            }
        }
        visible
    }

    abstract val breadcrumbs: Property<List<Breadcrumb<Key>>>

    init {
        // The null item stands for the tree root, so this loads the top level.
        launchWithLifetime(lifetime, dispatchJvm()) {
            loadChildrenInternal(null)
            rootLoaded.value = true
        }
    }

    private suspend fun mapLoadedChildren(node: Item<Node>?): ChildLoadResult<Item<Node>> {
        val orig = fetchChildren(node?.value)
        return when (orig) {
            is ChildLoadResult.Empty -> ChildLoadResult.Empty()
            is ChildLoadResult.Results -> ChildLoadResult.Results(
                orig.children.map { childInfo ->
                    // keep expanded state
                    val item = Item(childInfo.value)
                    val key = keyFunction(item)
                    // If a child with the same key was loaded before, it keeps its expanded flag
                    // across the reload; a new key starts collapsed.
                    val record = asyncModel.syncChildren[key]
                    AsyncLazyModel.ChildInfo<Item<Node>>(
                        value = item.copy(expanded = record?.node?.expanded ?: false),
                        mayHaveChildren = childInfo.mayHaveChildren)
                }
            )
        }
    }

    protected abstract suspend fun fetchChildren(node: Node?): ChildLoadResult<Node>

    /**
     * indent and loading are filled in by the items cell. expanded is a var so that
     * forEachNodeByKey can change it in place.
     */
    data class Item<T>(
        val value: T,
        val indent: Int = 0,
        var expanded: Boolean = false,
        val loading: Boolean = false
    )

    data class Breadcrumb<Key>(val key: Key, val title: String)

    fun collapse(node: Item<Node>) {
        val key = keyFunction(node)
        // Every node with this key is collapsed. Its children stay loaded and are only hidden by
        // the items filter.
        asyncModel.forEachNodeByKey(key) { it.expanded = false }
        // need to notify cell because we just changed a node
        asyncModel.treeModelCell.notifyChanged()
    }

    suspend fun internalExpand(item: Item<Node>?) {
        // A null item, the root, is ignored.
        if (item == null) return
        val key = keyFunction(item)
        asyncModel.forEachNodeByKey(key) { it.expanded = true }
        // need to notify cell because we just changed a node
        loadChildrenInternal(item)
        // The notification comes after the load so that the recomputed rows see both the flag and
        // the new children.
        asyncModel.treeModelCell.notifyChanged()
    }

    /** Shows [node]'s children as the visible rows and loads them; null goes back to the root. */
    suspend fun selectNode(node: Item<Node>?) {
        keyProperty.value = node
        loadChildrenInternal(node)
        // the root of the rows changed even when the children were already loaded
        asyncModel.treeModelCell.notifyChanged()
    }

    suspend fun loadChildrenInternal(item: Item<Node>?) {
        val loader = beginLoading()
        try {
            // The finally block ends the loader even if the load throws. In that case signal is
            // not fired, because the exception propagates.
            asyncModel.expandNodeAsync(item).await()
        } finally {
            loader.terminate()
        }
        signal.fire(Unit)
    }

    /**
     * The loader shown by vmCtx.showLoader is tied to this nested lifetime, and terminating it
     * ends that loader.
     */
    private fun beginLoading(): LifetimeSource = lifetime.makeAsyncNestedOrTerminated().also { vmCtx.showLoader(it) }
}
