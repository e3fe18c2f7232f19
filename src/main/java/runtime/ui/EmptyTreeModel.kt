/*
 * Shared tree model whose fixed root has no value and no children; select and clear do nothing.
 */
package runtime.ui

import runtime.reactive.Property
import runtime.reactive.immutable

object EmptyTreeModel : TreeModel {
    val emptyRoot = immutable(TreeModelNodeImpl(null, HasChildrenState.HasNot, listOf()))
    override fun select(value: Any) {
    }

    override fun clear() {
    }

    override val root: Property<TreeModelNode> = emptyRoot


}
