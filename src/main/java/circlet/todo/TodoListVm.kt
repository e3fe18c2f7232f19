package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoOrigin
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import java.util.SortedMap
import runtime.reactive.PropertyImpl

interface TodoListVm {
    val items: PropertyImpl<SortedMap<TodoEditorGroup, List<TodoItemRecord>>>
    val indicator: TodoIndicatorVmImpl
    val itemsByCategories: TodoListItemsByCategoriesImpl

    fun removeTodo(id: String, origin: TodoOrigin)
    /**
     * Optional date and time; origin identifies where the request came from.
     */
    fun postponeTodo(
        id: String,
        date: KotlinXDate? = null,
        origin: TodoOrigin,
        time: KotlinXDateTime? = null
    )
}
