/*
 * Builds to-do tree items and defines the package logger for the editor view model.
 */
@file:JvmName("TodoEditorVmKt")

package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

import libraries.klogging.logger

import runtime.reactive.PropertyImpl

internal val logger = logger<TodoEditorVm>()

fun createTodoTreeItem(
    temp: Ref<TodoItemRecord>?, realValue: TodoItemRecord?, category: TodoItemCategory
): TodoTreeItem {
    // A temporary reference takes precedence and must resolve or the call throws. Without one the
    // real record is used, and with neither, creation fails with an error.
    val todoRecord = temp?.resolveOrThrow() ?: realValue ?: error("null record")
    val anchor = TodoAnchor(todoRecord.id, todoRecord.temporaryId)
    return TodoTreeItem(temp, anchor, category, realValue?.let { PropertyImpl(it) })
}
