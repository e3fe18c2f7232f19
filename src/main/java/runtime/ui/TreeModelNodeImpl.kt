/*
 * Plain holder implementing TreeModelNode with the three given values.
 */
package runtime.ui

class TreeModelNodeImpl(override val value: Any?, override val state: HasChildrenState, override val children: List<TreeModelNode>) : TreeModelNode
