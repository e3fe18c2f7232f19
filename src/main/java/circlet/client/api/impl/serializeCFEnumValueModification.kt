package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFEnumValueModification(value: CFEnumValueModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
