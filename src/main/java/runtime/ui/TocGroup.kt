/*
 * Table-of-contents node holding a group id and its child nodes.
 */
package runtime.ui

data class TocGroup<T>(val id: GroupId, val children: List<TocNode<T>>) : TocNode<T>()
