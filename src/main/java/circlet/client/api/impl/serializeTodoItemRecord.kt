package circlet.client.api.impl

import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoItemRecord(value: TodoItemRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("temporaryId", value.temporaryId)
    context.putBoolean("deleted", value.deleted)
    context.putObject("created") { serializePolymorphic(value.created, this, registry) }
    context.putObject("updated") { serializePolymorphic(value.updated, this, registry) }
    context.putObject("content") { serializePolymorphic(value.content, this, registry) }
    context.putString("status", value.todoStatus.name)
    val dueDate = value.dueDate
    if (dueDate != null) context.putObject("dueDate") { serializePolymorphic(dueDate, this, registry) }
    context.putString("arenaId", value.arenaId)
    val dueTime = value.dueTime
    if (dueTime != null) context.putObject("dueTime") { serializePolymorphic(dueTime, this, registry) }
    val dueTimeNotification = value.dueTimeNotification
    if (dueTimeNotification != null) context.putBoolean("dueTimeNotification", dueTimeNotification)
}
