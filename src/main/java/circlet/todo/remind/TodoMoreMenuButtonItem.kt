/*
 * A closed set of more-menu entries: actions with optional due-date and due-time flags,
 * separators, description text and a remove entry, so a when over it can be exhaustive.
 */
package circlet.todo.remind

sealed class TodoMoreMenuButtonItem {
    data class Action(val title: String, val dueDate: Boolean?, val dueTime: Boolean?) : TodoMoreMenuButtonItem()
    object Separator : TodoMoreMenuButtonItem()
    data class Description(val title: String) : TodoMoreMenuButtonItem()
    object Remove : TodoMoreMenuButtonItem()
}
