package runtime.persistence

import runtime.json.JsonElement

/**
 * Keeps arena records together with their metadata so both are saved and loaded as a pair.
 */
interface PersistentArenaStorage {
    suspend fun clear()

    /**
     * Loads arena records and the metadata.
     */
    suspend fun load(): PersistentArenaStorageState

    /**
     * Saves the records passed in and the client metadata.
     */
    suspend fun save(records: List<PersistentRecord>, meta: PersistedArenaMeta)
}
