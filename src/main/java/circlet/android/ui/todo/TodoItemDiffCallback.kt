/*
 * Tells DiffUtil when two to-do list rows are the same row and when a row's content has changed.
 * Rows of different kinds never match. Headers match on title and Loading rows always match one
 * another. Content is compared with equals.
 */
package circlet.android.ui.todo

import androidx.recyclerview.widget.DiffUtil

class TodoItemDiffCallback : DiffUtil.ItemCallback<TodoContract.TodoListItem>() {
    override fun areContentsTheSame(
        oldItem: TodoContract.TodoListItem,
        newItem: TodoContract.TodoListItem
    ) = newItem == oldItem

    override fun areItemsTheSame(
        oldItem: TodoContract.TodoListItem,
        newItem: TodoContract.TodoListItem
    ) = when (newItem) {
        is TodoContract.TodoListItem.Element -> when (oldItem) {
            is TodoContract.TodoListItem.Element -> when {
                // Either key is enough, so two elements with the same temporaryId count as one row
                // even when their ids differ.
                newItem.todoListItem.record.id == oldItem.todoListItem.record.id -> true
                newItem.todoListItem.record.temporaryId == oldItem.todoListItem.record.temporaryId -> true
                else -> false
            }
            else -> false
        }
        is TodoContract.TodoListItem.Header -> when (oldItem) {
            is TodoContract.TodoListItem.Header -> newItem.title == oldItem.title
            else -> false
        }
        is TodoContract.TodoListItem.Loading -> when (oldItem) {
            is TodoContract.TodoListItem.Loading -> true
            else -> false
        }
    }
}
