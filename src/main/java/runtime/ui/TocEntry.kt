/*
 * Leaf value with its group path, outermost group first.
 */
package runtime.ui

data class TocEntry<T>(val groups: List<GroupId>, val value: T) : TocNode<T>()
