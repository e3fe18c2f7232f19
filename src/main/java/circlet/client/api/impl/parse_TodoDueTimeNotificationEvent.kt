package circlet.client.api.impl

import circlet.client.api.TodoDueTimeNotificationEvent
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TodoDueTimeNotificationEvent(reader: JsonElement, context: CallContext): TodoDueTimeNotificationEvent {
    val json = reader as JsonObject
    // Both keys are required: a missing one, or a null from the registry, throws at its !!.
    return TodoDueTimeNotificationEvent(
        todo = getElement("todo", json)!!.let { context.registry.deserializeRef<TodoItemRecord>(it, context) { el, c -> c.registry.deserialize<TodoItemRecord>(el.asObject(), c, "TodoItemRecord")!! }!! },
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
