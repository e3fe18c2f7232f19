/*
 * Contract for a to-do list view model. It exposes the reactive item list, the indicator and the
 * per-category views, and takes add, remove and postpone requests, each tagged with the origin
 * that triggered it.
 */
package circlet.todo

import circlet.client.api.TodoOrigin
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import runtime.reactive.PropertyImpl

interface TodoListVm {
    val items: PropertyImpl<List<TodoListItemVm>>
    val indicator: TodoIndicatorVmImpl
    val itemsByCategories: TodoListItemsByCategoriesImpl

    /** The items indexed by the chat message they were made from. */
    fun index(): TodoListIndex

    fun addTodo(text: String, date: KotlinXDate? = null, origin: TodoOrigin, time: KotlinXDateTime? = null)
    fun removeTodo(id: String, origin: TodoOrigin)
    fun postponeTodo(
        id: String,
        date: KotlinXDate? = null,
        origin: TodoOrigin,
        time: KotlinXDateTime? = null
    )
}
