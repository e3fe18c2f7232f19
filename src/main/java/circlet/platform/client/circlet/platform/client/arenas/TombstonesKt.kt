/*
 * Converts between a Ref and the JSON form of its tombstone record. toTombstone writes id,
 * arenaId, a true "__ts__" flag and, optionally, a serialized failure reason under "__fr__".
 * deserializeTombstoneRecord reads those same keys back into a ResolvedRecord. Both build the
 * record through the registry's tombstone factory and mark it completed.
 */
@file:JvmName("TombstonesKt")

package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.getBooleanOrNull
import runtime.json.getElement
import runtime.json.getStringOrNull
import runtime.json.objectMapper

suspend fun deserializeTombstoneRecord(
    data: JsonObject,
    etag: Etag,
    callCtx: CallContextImpl
): ResolvedRecord? {
    // A missing or false flag returns null, so the caller can treat the JSON as an ordinary
    // record.
    if (data.getBooleanOrNull("__ts__") != true) {
        return null
    }

    // Both keys are required, and the !! makes a missing one throw NullPointerException.
    val id = data.getStringOrNull("id")!!
    val arenaId = data.getStringOrNull("arenaId")!!
    val record = callCtx.registry.arenaRegistry.tombstone(Ref<ARecord>(id, arenaId), callCtx)
    val failureReasonData = getElement("__fr__", data)
    // The failure reason is optional; when present, it is deserialized through the registry and
    // cast to ArenasFailureReason.
    val failureReason: ArenasFailureReason? = failureReasonData?.let {
        callCtx.registry.tryDeserializeWithRegistry(it as JsonObject, callCtx) as ArenasFailureReason?
    }

    val preloadedRefs = callCtx.preloadedRefs
    return ResolvedRecord(record, data, etag, preloadedRefs, isCompleted = true, failureReason = failureReason)
}

fun toTombstone(client: KCircletClient, arenasCache: ArenasCache, ref: Ref<*>, failureReason: ArenasFailureReason?): ResolvedRecord {
    val registry = client.serializationRegistry
    val callCtx = CallContextImpl(registry, client.arenaManager)
    val record = registry.arenaRegistry.tombstone(ref, callCtx)

    val arenaId = ref.arenaId
    val arena = arenasCache.findArena(arenaId)
    // The etag comes from the cached arena, or is EtagUnknown when that arena is not in the cache.
    val etag = arena?.etag ?: EtagUnknown

    // Only reasons that can be serialized back through the registry are allowed; client-side
    // reasons make this throw.
    if (failureReason is ClientFailureReason) {
        throw IllegalArgumentException("Only failure reason from API can be persisted: $failureReason")
    }
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper)
    json.putString("id", ref.id)
    json.putString("arenaId", arenaId)
    json.putBoolean(true, "__ts__")
    if (failureReason != null) {
        // The reason is built in its own node, tagged with its simple class name, then nested
        // under "__fr__" for the reader above.
        val reasonFactory = JsonNodeFactory(false)
        val reasonNode = ObjectNode(reasonFactory)
        val reasonJson = JsonBuilderContext(reasonNode, reasonFactory, objectMapper)
        reasonJson.putString("className", failureReason::class.simpleName)
        registry.serialize(failureReason, failureReason::class, reasonJson)
        json.putElement("__fr__", JsonObjectWrapper(reasonNode))
    }
    val data = JsonObjectWrapper(node)

    val preloadedRefs = callCtx.preloadedRefs
    return ResolvedRecord(record, data, etag, preloadedRefs, isCompleted = true, failureReason = failureReason)
}
