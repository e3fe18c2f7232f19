package runtime.persistence

import runtime.json.JsonElement

/**
 * A scoped, asynchronous key-value storage with JSON and String support.
 */
interface Persistence {

    /**
     * Deletes the whole key-value storage.
     */
    suspend fun clear()

    /**
     * Gets a string record.
     *
     * @return the record string or `null` if there is none.
     */
    suspend fun getString(key: String): String?

    /**
     * Returns a [Persistence] using the same underlying storage as this one, however with the specified [ownPrefix]
     * applied to all keys used by the child persistence.
     *
     * Calling [clear] on the childStorage or its child storages will not clear its parents.
     */
    fun substorage(ownPrefix: String): Persistence

    /**
     * Gets a JSON record.
     *
     * @return the record JSON element or `null` if there is none.
     */
    suspend fun getJson(key: String): JsonElement?

    /**
     * Gets all keys.
     *
     * @return a [List] of all keys in this persistence.
     */
    suspend fun getAllKeys(): List<String>

    /**
     * Gets all JSON records.
     */
    suspend fun getAllValues(): List<JsonElement> {
        // Keys listed but read back as null are skipped, so the result can be shorter than
        // getAllKeys().
        return getAllKeys().mapNotNull { getJson(it) }
    }

    /**
     * Returns a [PersistentArenaStorage] using the same underlying storage as this [Persistence], placed into a substorage.
     */
    fun arenaStorage(ownPrefix: String): PersistentArenaStorage

    /**
     * Removes a record.
     */
    suspend fun remove(key: String)

    /**
     * Puts a JSON record.
     */
    suspend fun putJson(key: String, element: JsonElement)

    /**
     * Puts a string record.
     */
    suspend fun putString(key: String, value: String)

    /**
     * devnull reads as empty and drops every write, for callers that need a Persistence but must
     * not keep state.
     */
    companion object {
        /**
         * A Persistence that discards all writes.
         */
        val devNull: Persistence get() = devnull

        val devnull: Persistence = object : Persistence {
            // Substorages of devnull prefix keys onto devnull, so they too keep nothing.
            override fun substorage(ownPrefix: String) = PrefixedPersistence(this, ownPrefix)

            override suspend fun clear() {
            }

            // Always null, since nothing is ever stored.
            override suspend fun getString(key: String) = null

            override suspend fun getJson(key: String) = null

            override suspend fun getAllKeys(): List<String> = listOf()

            // The arena storage wraps a devnull substorage, so its saves are dropped as well.
            override fun arenaStorage(ownPrefix: String) = LegacyPersistentArenaStorage(substorage(ownPrefix))

            override suspend fun remove(key: String) {
            }

            override suspend fun putJson(key: String, element: JsonElement) {
            }

            override suspend fun putString(key: String, value: String) {
            }
        }
    }
}

/** The arena storage of [arenaId], in a substorage named after it. */
fun Persistence.forArena(arenaId: String): PersistentArenaStorage = arenaStorage(arenaId)
