package circlet.todo

import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContentKind
import runtime.reactive.Property

/**
 * The to-do items of the list indexed by what they were made from: [messageIds] maps a chat message's id
 * (the item's extId) to the item made from that message.
 */
class TodoListIndex(val messageIds: Property<Map<String, TodoListItemVm>>) {
    companion object {
        fun messageIdsOf(items: List<TodoListItemVm>): Map<String, TodoListItemVm> =
            items.mapNotNull { item ->
                val content = item.record.content as? TodoContent
                val messageId = content?.extId
                if (content?.kind == TodoItemContentKind.MESSAGE && messageId != null) messageId to item else null
            }.toMap()
    }
}
