/*
 * Base id that wraps items in a single group. Two ids are equal only when their concrete classes
 * and names both match.
 */
package runtime.ui

open class GroupId(val name: String) {
    open fun <T> groupItems(list: List<TocNode<T>>): List<TocNode<T>> =
        listOf(TocGroup(id = this, children = list))

    final override fun equals(other: Any?): Boolean = other is GroupId &&
            this.javaClass == other.javaClass &&
            other.name == this.name

    final override fun hashCode(): Int = name.hashCode()
}
