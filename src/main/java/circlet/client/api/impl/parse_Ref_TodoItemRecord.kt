package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * A null result from either registry call throws at its !!.
 */
suspend fun parse_Ref_TodoItemRecord(reader: JsonElement, context: CallContext): Ref<TodoItemRecord> =
    context.registry.deserializeRef<TodoItemRecord>(reader, context) { el, c -> c.registry.deserialize<TodoItemRecord>(el.asObject(), c, "TodoItemRecord")!! }!!
