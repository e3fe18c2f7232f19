/*
 * Stores an arena's records and meta in one key-value Persistence: each record is a JSON string
 * under its own id, and the meta is one JSON object under the "persisted_arena_meta" key. save
 * writes the records first and then the meta. load reads the meta back, or builds a default when
 * it is missing, then fetches every other key as a record. The two Persistence extensions turn
 * these JSON batches into one string read or write per key.
 */
package runtime.persistence

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseElement
import runtime.json.serialize

class LegacyPersistentArenaStorage(val commonPersistence: Persistence) : PersistentArenaStorage {
    override suspend fun save(list: List<PersistentRecord>, meta: PersistedArenaMeta) {
        val data = list.map<PersistentRecord, Pair<String, JsonElement>> {
            it.id to it.record
        }

        commonPersistence.batchPutJson(data)

        // The meta is stored as a single JSON object under its own key
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        meta.writeJson(JsonBuilderContext(node, factory, objectMapper))
        commonPersistence.putJson("persisted_arena_meta", JsonObjectWrapper(node))
    }

    override suspend fun load(): PersistentArenaStorageState {
        val element = commonPersistence.getJson("persisted_arena_meta")
        // When no meta is stored, load falls back to null checksum and archive mode with empty
        // etags, the same values as PersistedArenaMeta.Empty.
        val meta = if (element != null) {
            fromJson(element)
        } else PersistedArenaMeta(
            exceptArchived = null,
            checksum = null,
            etag = "",
            etagFullyLoaded = "",
        )

        // Every key except the meta key is treated as a record, so any other key in this store
        // also ends up among the loaded records.
        val keys = commonPersistence.getAllKeys().filter { it != "persisted_arena_meta" }

        // Keys are dropped after the read. A key with no stored string yields a null entry rather
        // than being skipped.
        val records = commonPersistence.batchGetJson(keys)
            .map { (_, value) ->
                value
            }

        return PersistentArenaStorageState(records, meta)
    }

    suspend fun Persistence.batchGetJson(keys: List<String>): List<Pair<String, JsonElement?>> {
        val result = ArrayList<Pair<String, JsonElement?>>(keys.size)
        for (key in keys) {
            val text = getString(key)
            val element = if (text != null) parseElement(text) else null
            result.add(Pair(key, element))
        }
        return result
    }

    suspend fun Persistence.batchPutJson(list: List<Pair<String, JsonElement>>) {
        for (pair in list) {
            putString(pair.first, serialize(pair.second))
        }
    }

    override suspend fun clear() {
        commonPersistence.clear()
    }
}
