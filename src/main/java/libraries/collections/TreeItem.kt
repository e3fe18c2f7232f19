/*
 * An item type under which every TreeItem equals every other, whose text always shows a null key
 * and value.
 */
package libraries.collections

class TreeItem<K, V> {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TreeItem<*, *>) return false
		return true
	}
	override fun hashCode(): Int = TODO()
	override fun toString(): String =
		"TreeItem(key=${null}, value=${null})"
}
