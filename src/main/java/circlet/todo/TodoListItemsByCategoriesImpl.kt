package circlet.todo

import circlet.client.api.TodoStatus
import runtime.reactive.PropertyImpl

/**
 * Each property maps a linked entity's key to the status of its to-do, starting empty;
 * itemsByStatus keeps the chat items themselves.
 */
class TodoListItemsByCategoriesImpl : TodoListItemsByCategories {
    val itemsByCategory= PropertyImpl(mapOf<String, TodoStatus>())
    val itemsByGroup = PropertyImpl(mapOf<String, TodoStatus>())
    val itemsByTag = PropertyImpl(mapOf<String, TodoStatus>())
    val itemsByFile = PropertyImpl(mapOf<String, TodoStatus>())
    val itemsByOrigin = PropertyImpl(mapOf<String, TodoStatus>())
    val itemsByStatus = PropertyImpl(mapOf<String, TodoListItemVm>())
}
