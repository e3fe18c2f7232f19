package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFEnumValueIdentifier(value: CFEnumValueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
