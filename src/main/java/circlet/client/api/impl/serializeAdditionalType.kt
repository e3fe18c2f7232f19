/*
 * Writes an AdditionalType as a JSON object: its key as a string, and its batchInfo as a nested
 * object that serializePolymorphic fills using the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext

internal fun serializeAdditionalType(value: AdditionalType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putObject("batchInfo") { serializePolymorphic(value.batchInfo, this, registry) }
}
