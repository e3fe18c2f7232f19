package circlet.client.api.impl

import circlet.client.api.apps.TodoItemUnfurlContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoItemUnfurlContext(value: TodoItemUnfurlContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("userId", value.userId)
    context.putString("todoItemId", value.todoItemId)
}
