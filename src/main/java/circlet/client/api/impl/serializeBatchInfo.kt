/*
 * Writes a BatchInfo. batchSize is always written as an int, while offset is written as a string
 * only when non-null.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext

fun serializeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val offset = value.offset
    if (offset != null) {
        context.putString("offset", offset)
    }
    context.putInt("batchSize", value.batchSize)
}
