/*
 * Writes a stored to-do item: the ids, the deleted flag, created and updated as epoch-millisecond
 * longs, the content as a nested polymorphic object, and status and arenaId always. The due fields
 * are written only when they are set.
 */
package circlet.client.api.impl

import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString

fun serializeTodoItemRecord(value: TodoItemRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("temporaryId", value.temporaryId)
    context.putBoolean("deleted", value.deleted)
    context.putLong("created", value.created.toEpochMillis())
    context.putLong("updated", value.updated.toEpochMillis())
    context.putObject("content") { serializePolymorphic(value.content, this, registry) }
    context.putString("status", value.todoStatus.name)
    val dueDate = value.dueDate
    if (dueDate != null) context.putString("dueDate", dueDate.toIsoDateString())
    context.putString("arenaId", value.arenaId)
    val dueTime = value.dueTime
    // dueDate is a date string but dueTime is an epoch-millisecond long; a false
    // dueTimeNotification is still written.
    if (dueTime != null) context.putLong("dueTime", dueTime.toEpochMillis())
    val dueTimeNotification = value.dueTimeNotification
    if (dueTimeNotification != null) context.putBoolean("dueTimeNotification", dueTimeNotification)
}
