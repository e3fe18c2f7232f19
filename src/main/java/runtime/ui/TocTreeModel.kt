/*
 * Builds a fixed tree model from table-of-contents entries by grouping them along their group
 * paths. buildNodes recurses one path level at a time, and each GroupId's groupItems decides how
 * that level's nodes are wrapped. The init block converts the result into TreeModelNodeImpl nodes
 * under a valueless root, marking groups Has and entries HasNot. Select and clear do nothing.
 */
package runtime.ui

import runtime.reactive.Property
import runtime.reactive.immutable

class TocTreeModel<T>(entries: List<TocEntry<T>>) : TreeModel {
    /**
     * Returns items unwrapped, so top-level nodes sit directly under the tree root.
     */
    class RootGroupId : GroupId("") {
        override fun <T> groupItems(list: List<TocNode<T>>): List<TocNode<T>> {
            return list
        }
    }

    constructor() : this(emptyList())

    val reversed: Boolean = false

    // Builds the nodes under the group path: entries ending at this level plus sub-groups for deeper entries.
    fun buildNodes(id: GroupId, path: List<GroupId>, remaining: List<TocEntry<T>>): List<TocNode<T>> {
        // Example: with path [A], entries with groups [A, B] and [A] match but [B] does not; [A]
        // ends at this level.
        val all = remaining.filter { path.size <= it.groups.size && (path.zip(it.groups).all { (x, y) -> x == y }) }
        val (moreGroups, readyElements) = all.partition { path.size < it.groups.size }
        // Keys use GroupId equality, so same-class ids with equal names merge. Groups keep
        // first-appearance order.
        val grouped = moreGroups.groupBy { it.groups[path.size] }
        val children: List<TocNode<T>> =
            grouped.flatMap { (groupId, groupChildren) -> buildNodes(groupId, path + groupId, groupChildren) }
        val readyNodes = readyElements.filter { path.size == it.groups.size }
        // Because reversed is false, entries ending here come before sub-groups.
        return id.groupItems(if (reversed) children + readyNodes else readyNodes + children)
    }

    override val root: Property<TreeModelNode>

    init {
        val rootNodes =
            buildNodes(RootGroupId(), emptyList(), entries)

        fun toTreeNode(node: TocNode<*>): TreeModelNodeImpl {
            return when (node) {
                is TocGroup ->
                    TreeModelNodeImpl(
                        value = node,
                        state = HasChildrenState.Has,
                        children = node.children.map { toTreeNode(it) })

                is TocEntry ->
                    TreeModelNodeImpl(value = node, state = HasChildrenState.HasNot, children = emptyList())
            }
        }
        // A null root value makes flatten skip the root itself.
        root = immutable(
            TreeModelNodeImpl(
                null,
                if (rootNodes.isEmpty()) HasChildrenState.HasNot else HasChildrenState.Has,
                rootNodes.map { toTreeNode(it) }
            )
        )
    }

    override fun select(value: Any) {

    }

    override fun clear() {

    }
}
