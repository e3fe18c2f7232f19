package circlet.client.api.impl

import circlet.client.api.packages.PackagesExecutionResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackagesExecutionResult(value: PackagesExecutionResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
