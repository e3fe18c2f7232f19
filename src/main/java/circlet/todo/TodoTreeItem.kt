package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

data class TodoTreeItem(val ref: Ref<TodoItemRecord>?,
                                 val anchor: TodoAnchor,
                                 val category: TodoItemCategory,
                                 val optimistic: MutableProperty<TodoItemRecord>?
) : TodoTreeItemInterface {
    /**
     * Starts collapsed; it is declared in the body, so data-class equality, hashCode and copy
     * ignore it.
     */
    val expanded = PropertyImpl(false)

    fun resolveRecord(): TodoItemRecord {
        val itemRef = ref
        return if (itemRef != null) {
            itemRef.resolveOrThrow()
        } else {
            // Throws when there is neither a reference nor an optimistic value.
            optimistic?.value
                ?: throw IllegalStateException("null")
        }
    }
}
