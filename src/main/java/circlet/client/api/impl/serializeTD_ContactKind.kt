package circlet.client.api.impl

import circlet.client.api.fields.type.TD_ContactKind
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_ContactKind(value: TD_ContactKind, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
