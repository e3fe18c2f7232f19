package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field: "FromId"/"FromName" stand in no registry, so
// serializePolymorphic found no writer for them.
fun serializeChatChannel(value: ChatChannel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ChatChannel.FromId -> context.putString("id", value.id)
        is ChatChannel.FromName -> context.putString("name", value.name)
    }
}
