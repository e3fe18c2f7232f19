package circlet.client.api

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object TodoCounterEvents : MetricsEventGroup("todo", "Events related to the to-do list") {
    abstract class TodoBaseEvent(id: String, displayName: String) : MetricsEvent(TodoCounterEvents, id, displayName)

    object Toggle : TodoBaseEvent("toggle-todo-item", "Toggle a to-do item") {
        val originColumn = enumColumn(TodoOrigin::class, "origin", "Origin", false) { name }
    }

    /**
     * Uses the same display name as ManualSorting, so only the ids tell the two events apart.
     */
    object ChangePosition : TodoBaseEvent("change-position-todo-item", "Manual sorting to-do item")

    object Create : TodoBaseEvent("create-todo-item", "Create a to-do item") {
        val originColumn = enumColumn(TodoOrigin::class, "origin", "Origin", false) { name }
    }

    object EditText : TodoBaseEvent("edit-text-todo-item", "Edit text of a to-do item")

    object EditDueDate : TodoBaseEvent("edit-due-date-todo-item", "Edit due date of a to-do item")

    object Delete : TodoBaseEvent("delete-todo-item", "Delete a to-do item") {
        val originColumn = enumColumn(TodoOrigin::class, "origin", "Origin", false) { name }
    }

    object ManualSorting : TodoBaseEvent("manual-sorting-todo-item", "Manual sorting to-do item")

    object LinkUnfurl : TodoBaseEvent("todo-item-link-unfurled", "Link or pattern unfurled in todo item") {
        /**
         * The unfurl type must match a pattern built from UnfurlTypeRegistry components.
         */
        val unfurlTypeColumn = stringColumnWithPattern(
            "unfurlType", "Unfurl type",
            componentPattern(UnfurlTypeRegistry::class)
        )
        val isEnabledColumn = booleanColumn(
            "isEnabledForTodo", "Is unfurl displayed in todo item"
        )
        val unfurlCountColumn = intCounterColumn(
            "numberOfUnfurlsInTodoItem","Number of unfurled links in a given todo item"
        )
    }
}
