package runtime.ui

/**
 * A tree node laid out flat: its value, whether it has children, and how deep it sits.
 */
interface XTreeModelNode {
    val value: Any
    val state: HasChildrenState
    val depth: Int
}
