package circlet.client.api.impl

import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asDateValue
import runtime.json.asLong

suspend fun parse_TodoItemRecord(reader: JsonElement, context: CallContext): TodoItemRecord {
    val json = reader as JsonObject
    // The JSON key status fills the _status constructor argument as plain text. created, updated
    // and dueTime are read as longs and converted by toKotlinXDateTime, while dueDate goes through
    // asDateValue and toKotlinXDate. Due date and due time are therefore separate fields with
    // different encodings, and either stays null when missing.
    return TodoItemRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        temporaryId = getElement("temporaryId", json)!!.let { it.asValue().asText() },
        deleted = getElement("deleted", json)!!.let { it.asValue().asBoolean() },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        updated = getElement("updated", json)!!.let { it.asLong().toKotlinXDateTime() },
        content = getElement("content", json)!!.let { context.registry.deserialize<TodoItemContent>(it.asObject(), context, "TodoItemContent")!! },
        _status = getElement("status", json)!!.let { it.asValue().asText() },
        dueDate = getElement("dueDate", json)?.let { it.asDateValue().toKotlinXDate() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        dueTime = getElement("dueTime", json)?.let { it.asLong().toKotlinXDateTime() },
        dueTimeNotification = getElement("dueTimeNotification", json)?.let { it.asValue().asBoolean() }
    )
}
