package libraries.collections

/**
 * Minimal mutable set contract: visit, add, remove.
 */
interface MutableSetLike<T> {
	fun forEach(action: (value: T) -> Unit)

	fun add(value: T)

	fun remove(value: T)

	fun isEmpty(): Boolean

	/** A snapshot of the current values, which later changes to this set leave as it is. */
	fun copy(): MutableSetLike<T>
}
