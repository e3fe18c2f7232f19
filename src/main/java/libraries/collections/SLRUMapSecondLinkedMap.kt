/*
 * A LinkedHashMap subclass that overrides the eldest-entry eviction hook checked after each
 * insertion.
 */
package libraries.collections

class SLRUMapSecondLinkedMap<K, V : Any> : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        super.size
        TODO()
    }
}
