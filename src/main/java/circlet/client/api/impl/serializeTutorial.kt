package circlet.client.api.impl

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

/** Writes [value] as the object of the field that [context] stands for. */
fun serializeTutorial(value: Tutorial, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.obj { serializePolymorphic(value, this, registry) }
}

fun writeTutorial(value: Tutorial, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeTutorial(value, context, registry)
