/*
 * Passes server records paired with their etags, this manager and a registry to
 * tryDeserializeInBackground, sharing one lazily created ServerResolvedRecordDeserializer.
 */
package circlet.platform.client

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

val ServerRecordsDeserializer by lazy { ServerResolvedRecordDeserializer() }

suspend fun ArenaManager.deserializeInBackground(records: List<Pair<JsonObject, Etag>>, serializationRegistry: ExtendableSerializationRegistry) =
    tryDeserializeInBackground(records, ServerRecordsDeserializer, this, serializationRegistry)
