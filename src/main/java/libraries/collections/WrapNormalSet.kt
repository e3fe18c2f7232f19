/*
 * Adapts a MutableSet to MutableSetLike by delegating to it. forEach and any walk a list copy, so
 * the callback may add to or remove from the set during the walk.
 */
package libraries.collections

class WrapNormalSet<T>(val set: MutableSet<T>) : MutableSetLike<T> {
	override fun copy(): WrapNormalSet<T> = WrapNormalSet(set.toMutableSet())

	override fun forEach(action: (value: T) -> Unit) {
		set.toList().forEach {
			action(it)
		}
	}

	override fun add(value: T) {
		set += value
	}

	inline fun any(shouldRemove: (value: T) -> Boolean): Boolean {
		return set.toList().any {
			shouldRemove(it)
		}
	}

	inline val empty: Boolean get() = set.isEmpty()

	override fun isEmpty(): Boolean = empty

	override fun remove(value: T) {
		set -= value
	}
}
