/*
 * A record-to-record function whose invoke throws NullPointerException for every input.
 */
package circlet.todo

import circlet.client.api.TodoItemRecord

private class TodoEditorVmInitializedEditItemText2 : (TodoItemRecord) -> TodoItemRecord {
    override fun invoke(record: TodoItemRecord): TodoItemRecord {
        throw NullPointerException()
    }
}
