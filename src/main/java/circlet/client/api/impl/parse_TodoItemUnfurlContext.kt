package circlet.client.api.impl

import circlet.client.api.apps.TodoItemUnfurlContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TodoItemUnfurlContext(reader: JsonElement, context: CallContext): TodoItemUnfurlContext {
    val json = reader as JsonObject
    // Neither key may be absent: a missing one throws at its !!.
    return TodoItemUnfurlContext(
        userId = getElement("userId", json)!!.let { it.asValue().asText() },
        todoItemId = getElement("todoItemId", json)!!.let { it.asValue().asText() }
    )
}
