/*
 * Read-only tree node with a value, a children state and child nodes.
 */
package runtime.ui

interface TreeModelNode {
    val value: Any?
    val state: HasChildrenState
    val children: List<TreeModelNode>
}
