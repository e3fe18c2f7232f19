/*
 * Flat view of a tree node with its depth; the value must be non-null.
 */
package runtime.ui

class FlatNode(node: TreeModelNode, override val depth: Int) : XTreeModelNode {
    override val value: Any = node.value!!
    override val state: HasChildrenState = node.state
}
