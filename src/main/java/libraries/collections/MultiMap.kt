/*
 * Maps each key to a mutable collection of values, which factory creates on the first put2 for
 * that key. Iteration hands out list copies of each collection, and removeValues drops any key
 * whose collection is left empty.
 */
package libraries.collections

class MultiMap<K, V>(
	val map: MutableMap<K, MutableCollection<V>>,
	val factory: () -> MutableCollection<V>,
) : Iterable<Map.Entry<K, List<V>>> {
	fun valuesFor(key: K): Collection<V> {
		return map[key] ?: emptySet()
	}

	override fun iterator(): Iterator<Map.Entry<K, List<V>>> {
		val list = ArrayList<Map.Entry<K, List<V>>>(map.size)

		for (entry in map) {
			list += Entry(entry.key, entry.value.toList())
		}

		return list.iterator()
	}

	fun put2(key: K, value: V) {
		val values = map.getOrPut(key) { factory() }

		values += value
	}

	fun removeValues(shouldRemove: (key: K, value: V) -> Boolean) {
		map.entries.removeAll {
			val values = it.value

			values.removeAll { value ->
				shouldRemove(it.key, value)
			}

			values.isEmpty()
		}
	}

	class Entry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
