/*
 * Turns a source object into a ResolvedRecord: implementers supply only its JSON and etag, and the
 * default methods first try a tombstone and then the serialization registry. Each call builds a
 * fresh call context, whose preloadedRefs become the record's refs.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import circlet.platform.client.circlet.platform.client.arenas.deserializeTombstoneRecord
import runtime.json.JsonObject

interface ResolvedRecordDeserializer<T> {
    /**
     * A null result from the registry ends in an error here.
     */
    suspend fun deserialize(o: T, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord {
        val json = getJson(o)
        val etag = getEtag(o)
        val context = CallContextImpl(registry, resolver)
        val tombstone = deserializeTombstoneRecord(json, etag, context)
        if (tombstone != null) return tombstone

        // Only non-tombstone records reach this point, and they are built as not completed and
        // with no failure reason.
        return context.registry.deserializeWithRegistry(json, context)
            ?.let { ResolvedRecord(it as ARecord, json, etag, context.preloadedRefs, isCompleted = false, null) }
            ?: error("Response can nlt be null")
    }

    /**
     * Same steps as deserialize, but a null registry result returns null instead of failing.
     */
    suspend fun deserializeDirect(o: T, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord? {
        val json = getJson(o)
        val etag = getEtag(o)
        val context = CallContextImpl(registry, resolver)
        val tombstone = deserializeTombstoneRecord(json, etag, context)
        if (tombstone != null) return tombstone

        return context.registry.tryDeserializeWithRegistry(json, context)?.let {
            ResolvedRecord(it as ARecord, json, etag, context.preloadedRefs, isCompleted = false, null)
        }
    }

    fun getEtag(o: T): Etag

    fun getJson(o: T): JsonObject
}
