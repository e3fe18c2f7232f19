/*
 * Keeps an insertion-ordered map that coroutines share. Every public method holds one Mutex for
 * its whole body, so reads and writes never interleave. Bulk removal and replacement first copy
 * the matching entries into a list, and only then change the map.
 */
package platform.common

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SuspendableHashMap<K : Any, V : Any> {
    private val store: LinkedHashMap<K, V> = LinkedHashMap<K, V>()
    private val mutex: Mutex = Mutex()

    // assumes lock held
    private fun filterEntries(predicate: (Map.Entry<K, V>) -> Boolean): List<Map.Entry<K, V>> {
        // Copying the matches out first lets removeIf remove keys afterwards, instead of removing
        // during the iteration over store.entries, which would throw
        // ConcurrentModificationException.
        val retain: MutableList<Map.Entry<K, V>> = mutableListOf()
        for (e in store.entries)
            if (predicate(e)) retain += e
        return retain
    }

    // the supplier runs while the lock is held, so a missing value is computed only once
    suspend fun computeIfAbsent(
        key: K,
        valueSupplier: suspend (K) -> V
    ): V =
        mutex.withLock {
            // Only a miss calls the supplier. The Mutex is not reentrant, so a supplier that calls
            // back into this map would suspend forever waiting for the lock it already holds.
            store[key] ?: valueSupplier(key).also {
                store[key] = it
            }
        }

    suspend fun filter(predicate: (Map.Entry<K, V>) -> Boolean): List<Map.Entry<K, V>> =
        mutex.withLock { filterEntries(predicate) }

    suspend fun remove(k: K): V? = mutex.withLock { store.remove(k) }

    suspend fun removeIf(predicate: (Map.Entry<K, V>) -> Boolean) {
        mutex.withLock { filterEntries(predicate).forEach { store.remove(it.key) } }
    }

    suspend fun replaceIf(value: V, predicate: (Map.Entry<K, V>) -> Boolean) {
        mutex.withLock { filterEntries(predicate).forEach { store.put(it.key, value) } }
    }

    suspend fun clear() { mutex.withLock { store.clear() } }
}
