/*
 * A read-only map three keys deep: the first key leads to a map from the second key to a mutable
 * map from the third key to a value.
 */
package libraries.collections

public class Table3D<K1, K2, K3, V> 
	: Map<K1, Map<K2, MutableMap<K3, V>>>{
	/**
	 * The empty companion is a receiver for extensions declared on Table3D.Companion, which are
	 * then called through the class name.
	 */
	public companion object {}

	override val entries: Set<Map.Entry<K1, Map<K2, MutableMap<K3, V>>>>
		get() = TODO("Not yet implemented")
	override val keys: Set<K1>
		get() = TODO("Not yet implemented")
	override val size: Int
		get() = TODO("Not yet implemented")
	override val values: Collection<Map<K2, MutableMap<K3, V>>>
		get() = TODO("Not yet implemented")

	override fun containsKey(key: K1): Boolean {
		TODO("Not yet implemented")
	}

	override fun containsValue(value: Map<K2, MutableMap<K3, V>>): Boolean {
		TODO("Not yet implemented")
	}

	override fun get(key: K1): Map<K2, MutableMap<K3, V>>? {
		TODO("Not yet implemented")
	}

	override fun isEmpty(): Boolean {
		TODO("Not yet implemented")
	}
}
