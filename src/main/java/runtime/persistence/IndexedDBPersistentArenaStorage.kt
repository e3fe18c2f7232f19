/*
 * Stores arena records and one metadata entry in a string key-value store, with each record
 * serialized as JSON under its own id and the metadata under a fixed key. getAll lists every key,
 * reads the metadata (or a default), and returns all other values as records. update writes the
 * records first and then the metadata. clear empties the store.
 */
package runtime.persistence

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper
import runtime.json.parseElement
import runtime.json.serialize

/**
 * Reserved metadata key. update writes it after the records, so a record with this id is
 * overwritten by the metadata.
 */
private const val META_ID = "persisted_arena_meta"

class IndexedDBPersistentArenaStorage(
    private val persistence: Persistence
) : PersistentArenaStorage {
    /**
     * Pairs each id with its parsed value, or null when the store holds no string for it.
     */
    suspend fun batchGetJson(
        persistence: Persistence,
        ids: List<String>
    ): List<Pair<String, JsonElement?>> {
        return ids.map { id ->
            id to persistence.getString(id)?.let(::parseElement)
        }
    }

    suspend fun batchPutJson(
        persistence: Persistence,
        entries: List<Pair<String, JsonElement>>
    ) {
        entries.forEach { (key, value) ->
            persistence.putString(key, value.serialize())
        }
    }

    override suspend fun getAll(): PersistentArenaStorageState {
        // Load meta
        val meta = persistence.getString(META_ID)?.let(::parseElement)?.let {
            fromJson(it)
        } ?: PersistedArenaMeta(null, null, "", "")

        val recordIds = persistence.getAllKeys().filterNot { it == META_ID }
        // Reads run one key at a time, in the order getAllKeys returns them; a key removed between
        // listing and reading yields a null entry.
        val results = batchGetJson(persistence, recordIds)

        // Load records based on IDs
        val storedRecords = results
            .map { it.second }

        return PersistentArenaStorageState(
            records = storedRecords,
            meta = meta
        )
    }

    override suspend fun update(
        records: List<PersistentRecord>,
        meta: PersistedArenaMeta
    ) {
        val entries = records
            .map { it.id to it.payload }
        batchPutJson(persistence, entries)

        // Serialize the meta into a fresh JSON object node
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        toJson(meta, JsonBuilderContext(node, factory, objectMapper))
        // If a record write throws, this line is never reached and the earlier metadata stays.
        persistence.putString(META_ID, node.toString())
    }

    override suspend fun clear() {
        persistence.clear()
    }
}
