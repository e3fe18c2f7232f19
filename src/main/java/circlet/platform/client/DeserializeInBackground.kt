package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher so deserialization stays off the caller's thread. Every item is
 * mapped, so the output order and size match the input.
 */
internal suspend fun <T> deserializeInBackground(
        arenaManager: ClientArenaManager,
        registry: ExtendableSerializationRegistry,
        list: List<T>,
        deserializer: ResolvedRecordDeserializer<in T>
) = withContext(Dispatchers.IO) {
    val resolvedRecords = list.map { deserializer.deserialize(it, arenaManager, registry) }
    RefTasksResult(resolvedRecords)
}

/**
 * Deserializes the input items in the background,
 * keeping only the items that could be resolved.
 */
internal suspend fun <T> tryDeserializeInBackground(
        list: List<T>,
        deserializer: ResolvedRecordDeserializer<in T>,
        resolver: RefResolver,
        registry: ExtendableSerializationRegistry
): RefTasksResult = withContext(Dispatchers.IO) {
    // Items whose direct deserialization returns null are dropped, so the result can be shorter
    // than the input.
    val resolvedRecords = list.mapNotNull { item -> deserializer.deserializeDirect(item, resolver, registry) }
    RefTasksResult(resolvedRecords)
}

/**
 * Reads records that the server sends as JSON paired with their arena's etag.
 */
@Suppress("UNCHECKED_CAST")
internal val serverResolvedRecordDeserializer: ResolvedRecordDeserializer<Any> =
    ServerResolvedRecordDeserializer() as ResolvedRecordDeserializer<Any>

internal val serverRecordsDeserializer: Lazy<ResolvedRecordDeserializer<Any>> = lazyOf(serverResolvedRecordDeserializer)

/**
 * Deserializes server records (JSON with etag) off the caller's thread and waits for the result.
 */
internal suspend fun deserializeAndAwait(
        arenaManager: ClientArenaManager,
        list: List<Any>,
        registry: ExtendableSerializationRegistry
): RefTasksResult = deserializeInBackground(arenaManager, registry, list, serverResolvedRecordDeserializer)
