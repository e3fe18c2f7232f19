package circlet.client.api.impl

import circlet.client.api.TodoItemContentMdText
import circlet.platform.api.MdMarkup
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoItemContentMdText(value: TodoItemContentMdText, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putObject("mdMarkup") { serializePolymorphic(value.mdMarkup, this, registry) }
}
