package circlet.client.api.impl

import circlet.client.api.search.BoardSprintIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBoardSprintIn(value: BoardSprintIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
