package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext

/**
 * The identifier and batch serializers of circlet.client.api.impl under the names this package's
 * request builders call.
 */
internal fun writeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProjectIdentifier(value, context, registry)

internal fun writeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeBatchInfo(value, context, registry)
