/*
 * Holds private insertion-ordered maps keyed by K for values, parents, children, listeners and
 * subscriptions, plus an empty roots list.
 */
package libraries.collections

class MultiTree<K, V> {
	private val values = LinkedHashMap<K, MutableList<V>>()
	private val parents = LinkedHashMap<K, K>()
	private val children = LinkedHashMap<K, MutableList<K>>()
	private val listeners = LinkedHashMap<K, MutableList<V>>()
	private val subscriptions = LinkedHashMap<K, MutableList<V>>()
	private val roots: List<K> = emptyList()
}
