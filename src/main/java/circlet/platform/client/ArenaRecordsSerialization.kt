package circlet.platform.client

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Created on first use and shared by all later deserializations.
 */
val ServerRecordsDeserializer by lazy { ServerResolvedRecordDeserializer() }

/**
 * Deserializes server records off the caller's thread, using this manager and registry.
 */
suspend fun ArenaManager.deserializeInBackground(records: List<ResolvedRecord>, serializationRegistry: ExtendableSerializationRegistry) =
    tryDeserializeInBackground(records, ServerRecordsDeserializer, this, serializationRegistry)
