/*
 * Contract for a tree model: a root property plus select and clear operations.
 */
package runtime.ui

import runtime.reactive.Property

interface TreeModel {
    fun select(value: Any)
    fun clear()
    val root: Property<TreeModelNode>
}
