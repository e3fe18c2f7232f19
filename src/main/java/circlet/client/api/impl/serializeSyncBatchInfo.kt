/*
 * Hands the SyncBatchInfo to serializePolymorphic on the same context, adding no wrapper or key of
 * its own.
 */
package circlet.client.api.impl

import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSyncBatchInfo(value: SyncBatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
