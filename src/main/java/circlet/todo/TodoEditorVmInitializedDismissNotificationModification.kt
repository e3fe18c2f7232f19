/*
 * Maps an anchor and record to a DismissNotification modification for that anchor, ignoring the
 * record.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification

private object TodoEditorVmInitializedDismissNotificationModification : (TodoAnchor, TodoItemRecord) -> TodoModification {
    override fun invoke(anchor: TodoAnchor, record: TodoItemRecord): TodoModification = TodoModification.DismissNotification(anchor)
}
