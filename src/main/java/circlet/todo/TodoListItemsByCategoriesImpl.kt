package circlet.todo

import runtime.reactive.PropertyImpl

/**
 * Each property maps a key to the items under it, starting empty.
 */
class TodoListItemsByCategoriesImpl : TodoListItemsByCategories {
    val itemsByCategory= PropertyImpl(mapOf<String, List<TodoListItemVm>>())
    val itemsByGroup = PropertyImpl(mapOf<String, List<TodoListItemVm>>())
    val itemsByTag = PropertyImpl(mapOf<String, List<TodoListItemVm>>())
    val itemsByFile = PropertyImpl(mapOf<String, List<TodoListItemVm>>())
    val itemsByOrigin = PropertyImpl(mapOf<String, List<TodoListItemVm>>())
    val itemsByStatus = PropertyImpl(mapOf<String, List<TodoListItemVm>>())
}
