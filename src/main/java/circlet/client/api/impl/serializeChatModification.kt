/*
 * Hands the whole value to serializePolymorphic, which writes into this same context rather than
 * into a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.ChatModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatModification(value: ChatModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
