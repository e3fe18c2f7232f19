/*
 * Helpers that derive a filtered copy, a single-key property or a whole-map property from an
 * ObservableMap, each seeded from current contents and then updated by change listeners bound to a
 * lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

fun <K, V : Any> ObservableMap<K, V>.filter(lifetime: Lifetime, predicate: (Map.Entry<K, V>) -> Boolean): ObservableMutableMap<K, V> {
	val result = ObservableMutableMap.create(emptyMap<K, V>())
	for (entry in entries) {
		if (predicate(entry)) result.put(entry.key, entry.value)
	}
	changes.observe({ batch ->
		result.batch {
			for (change in batch) {
				// A null new value counts as removal; otherwise an entry that no longer passes the
				// predicate is removed from the copy.
				if (change.newValue == null) result.remove(change.key)
				else {
					if (predicate(MapEntry(change.key, change.newValue))) result.put(change.key, change.newValue)
					else result.remove(change.key)
				}
			}
		}
	}, lifetime)
	return result
}

fun <V> Lifetimed.observeItem(src: ObservableMap<String, V>, key: String): PropertyImpl<V?> {
	val result: PropertyImpl<V?> = PropertyImpl(src[key])
	src.forEachAndObserve(lifetime) { if (key == it.key) result.value = it.newValue }
	return result
}

fun <K, V> ObservableMap<K, V>.toMapProperty(lifetime: Lifetime): PropertyImpl<RefComparableMap<K, V>> {
	val result: PropertyImpl<RefComparableMap<K, V>> = PropertyImpl(this.toMap().refComparable())
	// The whole map is copied again on every single change.
	change.observe({ result.value = toMap().refComparable() }, lifetime)
	return result
}

fun <K, V> ObservableMap<K, V>.forEachAndObserve(lifetime: Lifetime, onChange: (change: ObservableMap.Change<K, V>) -> Unit) {
	// Current entries are replayed as changes from null before live changes follow.
	forEach { onChange(ObservableMap.Change(it.key, null, it.value)) }
	change.observe({
		onChange(it)
	}, lifetime)
}
