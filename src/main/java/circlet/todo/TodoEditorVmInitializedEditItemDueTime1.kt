package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDateTime

/**
 * Copies the record with the given due time, which may be null and then clears it; every other
 * field is kept.
 */
private class TodoEditorVmInitializedEditItemDueTime1(private val time: KotlinXDateTime?) : (TodoItemRecord) -> TodoItemRecord {
    override fun invoke(record: TodoItemRecord): TodoItemRecord = TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, record.content, record.todoStatus.name, record.dueDate, dueTime = time, dueTimeNotification = record.dueTimeNotification)
}
