package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * totalCount is optional, and next and data are required. A null from either deserializeRef or the
 * inner deserialize throws at its `!!` and fails the whole batch.
 */
suspend fun parse_Batch_Ref_TodoItemRecord(reader: JsonElement, context: CallContext): Batch<Ref<TodoItemRecord>> =
    Batch(getElement("totalCount", reader.asObject())?.asValue()?.asInt(), getElement("next", reader.asObject())!!.asValue().asText2(), (getElement("data", reader.asObject())!! as JsonArray).elements().map { context.registry.deserializeRef<TodoItemRecord>(it, context) { el, c -> c.registry.deserialize<TodoItemRecord>(el.asObject(), c, "TodoItemRecord")!! }!! })
