package circlet.client.api.impl

import circlet.client.api.packages.DryCleanupResults
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDryCleanupResults(value: DryCleanupResults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
