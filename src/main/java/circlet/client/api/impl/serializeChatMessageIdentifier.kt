package circlet.client.api.impl

import circlet.client.api.ChatMessageIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field as the reader reads them: the subclasses stand in no registry,
// so serializePolymorphic found no writer for them.
fun serializeChatMessageIdentifier(value: ChatMessageIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ChatMessageIdentifier.InternalId -> context.putString("id", value.id)
        is ChatMessageIdentifier.ExternalId -> context.putString("externalId", value.externalId)
    }
}
