package circlet.client.api.impl

import circlet.client.api.packages.PackagesPublishingState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackagesPublishingState(value: PackagesPublishingState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
