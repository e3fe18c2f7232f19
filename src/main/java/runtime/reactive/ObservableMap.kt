/*
 * A Map that publishes key changes both in batches and one at a time.
 */
package runtime.reactive

interface ObservableMap<K, V> : Map<K, V> {
	data class Change<K, V>(
		val key: K,
		val oldValue: V?,
		val newValue: V?
	)

	val changes: Source<Iterable<Change<K, V>>>

	val change: Source<Change<K, V>>

	companion object
}
