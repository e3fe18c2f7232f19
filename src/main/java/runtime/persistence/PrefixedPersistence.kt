/*
 * Wraps a parent Persistence and joins a fixed prefix onto each key before passing reads, writes
 * and removals to it. Clear and getAllKeys list the parent's keys and keep only those that start
 * with the prefix.
 */
package runtime.persistence

import runtime.json.JsonElement

class PrefixedPersistence(
    val parent: Persistence,
    val prefix: String
) : Persistence {
    /**
     * Prefixes stack when nested: a child with prefix "b" under prefix "a" stores key "k" as
     * "abk".
     */
    override fun substorage(ownPrefix: String) = PrefixedPersistence(this, ownPrefix)

    override suspend fun getString(key: String): String? {
        return parent.getString(prefix + key)
    }

    override suspend fun remove(key: String) {
        parent.remove(prefix + key)
    }

    override suspend fun putString(key: String, value: String) {
        parent.putString(prefix + key, value)
    }

    override suspend fun putJson(key: String, element: JsonElement) {
        parent.putJson(prefix + key, element)
    }

    override suspend fun getJson(key: String): JsonElement? {
        return parent.getJson(prefix + key)
    }

    override fun arenaStorage(ownPrefix: String): PersistentArenaStorage {
        // The arena storage comes from the parent, so this prefix is not applied to it.
        return parent.arenaStorage(ownPrefix)
    }

    override suspend fun clear() {
        // Removes the full prefixed keys from the parent storage
        for (key in parent.getAllKeys().filter { it.startsWith(prefix) })
            parent.remove(key)
    }

    override suspend fun getAllKeys(): List<String> {
        return parent.getAllKeys().filter {
            it.startsWith(prefix)
        }.map {
            it.removePrefix(prefix)
        }
    }
}
