/*
 * A LinkedHashMap subclass that overrides the eviction hook put and putAll consult after each
 * insertion.
 */
package libraries.collections

class SLRUMapFirstLinkedMap<K, V : Any> : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        super.size
        TODO()
    }
}
