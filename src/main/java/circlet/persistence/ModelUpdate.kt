/*
 * Holds a new snapshot of a model's ranges under a fresh key. Flush writes the bounds, compact
 * drops the previous key and installs the snapshot as the model's cache, and vacuum points the
 * stored version entry at the new key.
 */
package circlet.persistence

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.objectMapper

class ModelUpdate<T>(
    private val model: PersistedContinuityModel<T>,
    private val key: String,
    private val ranges: RangeUnionAdapter<T>,
    private val previousKey: String?
) : PersistedTableExtension {
    override suspend fun flush() {
        val persistence = model.persistence
        val factory = JsonNodeFactory(false)
        val array = ArrayNode(factory)
        val ctx = JsonArrayBuilderContext(array, factory, objectMapper)
        // Each range becomes two consecutive bounds, the flat layout that parseRanges reads back
        // in pairs.
        for ((l, r) in ranges.toList()) {
            model.serialize(ctx, l)
            model.serialize(ctx, r)
        }

        val json = JsonArrayWrapper(array)
        persistence.putJson(key, json)
    }

    /**
     * A null previousKey means nothing had been stored, so nothing is removed; later reads then
     * use the cached ranges instead of storage.
     */
    override suspend fun compact() {
        if (previousKey != null) {
            model.persistence.remove(previousKey)
        }
        model.cachedRanges = ranges
        model.version = key
    }

    override suspend fun vacuum() {
        // loadRangeUnion reads this entry to find which stored array holds the current ranges.
        model.persistence.putString("version", key)
    }
}
