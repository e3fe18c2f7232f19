package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * A non-array reader fails the cast, and a null from either registry call throws at its !!.
 */
suspend fun parse_List_Ref_TodoItemRecord(reader: JsonElement, context: CallContext): List<Ref<TodoItemRecord>> =
    (reader as JsonArray).elements().map { context.registry.deserializeRef<TodoItemRecord>(it, context) { el, c -> c.registry.deserialize<TodoItemRecord>(el.asObject(), c, "TodoItemRecord")!! }!! }
