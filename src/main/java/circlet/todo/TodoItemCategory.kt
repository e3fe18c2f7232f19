/*
 * Describes a to-do category: name, priority, presentation and default flag.
 */
package circlet.todo

data class TodoItemCategory(
    val name: String,
    val priority: Int,
    val presentation: CategoryPresentation,
    val default: Boolean
)
