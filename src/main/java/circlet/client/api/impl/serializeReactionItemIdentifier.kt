package circlet.client.api.impl

import circlet.client.api.ReactionItemIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeReactionItemIdentifier(value: ReactionItemIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
