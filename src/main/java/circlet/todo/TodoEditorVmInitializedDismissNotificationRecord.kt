package circlet.todo

import circlet.client.api.TodoItemRecord

/**
 * Copies the record with every field kept except dueTimeNotification, which is set to false.
 */
private object TodoEditorVmInitializedDismissNotificationRecord : (TodoItemRecord) -> TodoItemRecord {
    override fun invoke(record: TodoItemRecord): TodoItemRecord = TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, record.content, record.todoStatus.name, record.dueDate, dueTime = record.dueTime, dueTimeNotification = false)
}
