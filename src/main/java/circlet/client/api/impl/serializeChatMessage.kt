package circlet.client.api.impl

import circlet.client.api.mc.ChatMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and fields as parse_ChatMessage reads them: "Text"/"Block" stand in no
// registry, so serializePolymorphic found no writer for them. The outline and the sections are
// written through the registry, whose message-constructor writers read them back.
fun serializeChatMessage(value: ChatMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ChatMessage.Text -> context.putString("text", value.text)
        is ChatMessage.Block -> {
            value.style?.let { context.putString("style", it.name) }
            value.outline?.let { outline -> context.putObject("outline") { serializePolymorphic(outline, this, registry) } }
            context.putArray("sections") { for (item in value.sections) addObject { serializePolymorphic(item, this, registry) } }
            value.title?.let { context.putString("title", it) }
        }
    }
}
