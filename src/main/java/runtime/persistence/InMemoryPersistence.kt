/*
 * Keeps persistence entries as strings in a HashMap held in memory. JSON values are serialized on
 * write and parsed on read, and every change notifies the registered listeners.
 */
package runtime.persistence

import runtime.json.JsonElement
import runtime.json.parseElement
import runtime.json.serialize

class InMemoryPersistence : Persistence {
    override fun substorage(ownPrefix: String): Persistence = PrefixedPersistence(this, ownPrefix)

    override fun arenaStorage(ownPrefix: String): PersistentArenaStorage {
        return LegacyPersistentArenaStorage(substorage(ownPrefix))
    }

    /**
     * Guards both the map and the listener dispatch, so notifications follow the order of writes.
     */
    private val lock = Object()

    private val listeners = PersistenceListeners()

    private val map = HashMap<String, String>()

    override suspend fun clear() {
        synchronized(lock) {
            map.clear()
        }
    }

    override suspend fun getString(key: String): String? {
        return synchronized(lock) {
            map[key]
        }
    }

    override suspend fun getJson(key: String): JsonElement? {
        // Returns null for a missing key and does no parsing in that case.
        return getString(key)?.let { parseElement(it) }
    }

    override suspend fun getAllKeys(): List<String> {
        return synchronized(lock) {
            map.keys.toList()
        }
    }

    override suspend fun remove(key: String) {
        synchronized(lock) {
            // Listeners hear of a removal only when the key was actually present.
            if (map.containsKey(key)) {
                map.remove(key)
                listeners.dispatch(key, null)
            }
        }
    }

    override suspend fun putJson(key: String, element: JsonElement) {
        val string = serialize(element)
        putString(key, string)
    }

    override suspend fun putString(key: String, value: String) {
        synchronized(lock) {
            map[key] = value
            // Dispatched on every put, even when the stored value is unchanged.
            listeners.dispatch(key, value)
        }
    }
}
