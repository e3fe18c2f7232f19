package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TodoListRecord(reader: JsonElement, context: CallContext): TodoListRecord {
    // Resolution runs element by element in the order elements() gives, so the list keeps that
    // order. [] yields an empty list, and a null resolution aborts with NullPointerException.
    val json = reader as JsonObject
    return TodoListRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        list = getElement("list", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TodoItemRecord>(it, context) { el, c -> c.registry.deserialize<TodoItemRecord>(el.asObject(), c, "TodoItemRecord")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
