/*
 * A read-only map from row keys to per-row maps that go from column keys to values.
 */
package libraries.collections

public class Table<R, C, V>
	: Map<R, Map<C, V>> {
	/**
	 * An empty companion lets extension functions be declared on Table.Companion and called as
	 * Table.name().
	 */
	public companion object {}

	override val entries: Set<Map.Entry<R, Map<C, V>>>
		get() = TODO("Not yet implemented")
	override val keys: Set<R>
		get() = TODO("Not yet implemented")
	override val size: Int
		get() = TODO("Not yet implemented")
	override val values: Collection<Map<C, V>>
		get() = TODO("Not yet implemented")

	override fun containsKey(key: R): Boolean {
		TODO("Not yet implemented")
	}

	override fun containsValue(value: Map<C, V>): Boolean {
		TODO("Not yet implemented")
	}

	override fun get(key: R): Map<C, V>? {
		TODO("Not yet implemented")
	}

	override fun isEmpty(): Boolean {
		TODO("Not yet implemented")
	}
}
