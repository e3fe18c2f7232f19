package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatContactDetails(value: ChatContactDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
