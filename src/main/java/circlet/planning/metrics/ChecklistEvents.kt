/*
 * Declares the checklist metrics event group. It has create, copy, delete and restore events in
 * project and personal variants, plus events for adding and removing issues. Project variants call
 * addProjectIdColumn and personal ones don't, and every checklist ID column goes through
 * addIdField. Each object's init runs on first access and attaches its columns in call order.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

object ChecklistEvents : MetricsEventGroup("checklists", "Checklist events") {

    /**
     * Maps each checklist kind to the string recorded in the checklistType column; the enumColumn
     * lambdas below pick value, not the constant name.
     */
    enum class ChecklistType(val value: String) {
        PROJECT("project"),
        PERSONAL("personal"),
        /**
         * For example, SUB_ITEMS is recorded as "issue", so readers of the data see that string
         * rather than the constant name.
         */
        SUB_ITEMS("issue"),
    }

    object CreateInProject : MetricsEvent(
        group = ChecklistEvents,
        name = "create-project-checklist",
        description = "Create checklist in a project",
    ) {
        init {
            addProjectIdColumn()
            addIdField("checklistId", "Checklist ID")
        }
    }

    /**
     * Personal checklists get no project column, only the checklist ID.
     */
    object CreatePersonal : MetricsEvent(
        group = ChecklistEvents,
        name = "create-personal-checklist",
        description = "Create personal checklist",
    ) {
        init {
            addIdField("checklistId", "Checklist ID")
        }
    }

    /**
     * Issue membership events carry no project ID; the checklist type column tells project,
     * personal and issue checklists apart.
     */
    object AddIssue : MetricsEvent(
        group = ChecklistEvents,
        name = "add-issue-checklist",
        description = "Add an issue to checklist",
    ) {
        init {
            addIssueId()
            addIdField("checklistId", "Checklist ID")
            // The checklist type is required (optional = false).
            enumColumn<ChecklistType>("checklistType", "Checklist type", false) { it.value }
        }
    }

    object RemoveIssue : MetricsEvent(
        group = ChecklistEvents,
        name = "remove-issue-checklist",
        description = "Remove an issue from checklist",
    ) {
        init {
            addIssueId()
            addIdField("checklistId", "Checklist ID")
            // Same columns as AddIssue, with the type required here too.
            enumColumn<ChecklistType>("checklistType", "Checklist type", false) { it.value }
        }
    }

    object DuplicateInProject : MetricsEvent(
        group = ChecklistEvents,
        name = "copy-project-checklist",
        description = "Create checklist in a project",
    ) {
        init {
            addProjectIdColumn()
            addIdField("checklistId", "Checklist ID")
            // Copies record the new checklistId and the source checklist's ID as two separate
            // columns.
            addIdField("originalChecklistId", "Original checklist ID")
        }
    }

    object DuplicatePersonal : MetricsEvent(
        group = ChecklistEvents,
        name = "copy-personal-checklist",
        description = "Create personal checklist",
    ) {
        init {
            addIdField("checklistId", "Checklist ID")
            addIdField("originalChecklistId", "Original checklist ID")
        }
    }

    object DeleteInProject : MetricsEvent(
        group = ChecklistEvents,
        name = "delete-project-checklist",
        description = "Delete checklist in a project",
    ) {
        init {
            addProjectIdColumn()
            addIdField("checklistId", "Checklist ID")
        }
    }

    object DeletePersonal : MetricsEvent(
        group = ChecklistEvents,
        name = "delete-personal-checklist",
        description = "Delete personal checklist",
    ) {
        init {
            addIdField("checklistId", "Checklist ID")
        }
    }

    /**
     * Restore events carry the same columns as the matching delete events, keyed by the same
     * checklist ID.
     */
    object RestoreInProject : MetricsEvent(
        group = ChecklistEvents,
        name = "undelete-project-checklist",
        description = "Restore deleted checklist in a project",
    ) {
        init {
            addProjectIdColumn()
            addIdField("checklistId", "Checklist ID")
        }
    }

    object RestorePersonal : MetricsEvent(
        group = ChecklistEvents,
        name = "undelete-personal-checklist",
        description = "Restore deleted personal checklist",
    ) {
        init {
            addIdField("checklistId", "Checklist ID")
        }
    }
}
