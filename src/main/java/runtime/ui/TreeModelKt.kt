/*
 * Flattens a tree into a pre-order list of FlatNodes with depths, optionally sorting each node's
 * children. Nodes without a value are left out, but their children are still visited.
 */
package runtime.ui

fun TreeModelNode.flatten(sort: ((TreeModelNode, TreeModelNode) -> Int)? = null): MutableList<XTreeModelNode> {
    val result = mutableListOf<XTreeModelNode>()
    // Starting at -1 gives a valueless root's children depth 0.
    flattenInto(result, sort, this, -1)
    return result
}

private fun flattenInto(
    result: MutableList<XTreeModelNode>,
    sort: ((TreeModelNode, TreeModelNode) -> Int)?,
    node: TreeModelNode,
    i: Int
) {
    if (node.value != null) {
        result.add(FlatNode(node, i))
    }
    val children = node.children
    (if (sort != null) children.sortedWith(sort) else children).forEach {
        flattenInto(
            result,
            sort,
            it,
            i + 1
        )
    }
}
