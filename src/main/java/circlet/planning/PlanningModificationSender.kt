/*
 * Turns a queued client modification into the API PlanningModification that is sent, and merges
 * option values. Board modifications already hold the API form and pass through as they are. Issue
 * modifications are rebuilt as EditIssue, with client objects reduced to their ids. Each field's
 * hasValue flag is kept, so fields the client left unset stay unset.
 */
package circlet.planning

import circlet.client.api.AttachmentIn
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.map

fun toPlanningModification(modification: ClientPlanningModification): PlanningModification {
    return when (modification) {
        is ClientPlanningModification.BoardModification -> {
            // The wrapped mod is already a PlanningModification, so no conversion is needed.
            modification.mod
        }

        is ClientPlanningModification.IssueModification -> {
            // assignee and dueDate are rebuilt from value and hasValue, so an assignee set to null
            // stays set, with a null id.
            PlanningModification.IssueModification.EditIssue(
                project = modification.project,
                issueId = modification.issueId,
                title = modification.title,
                description = modification.description,
                assignee = KOption(modification.assignee.value?.id, modification.assignee.hasValue),
                status = modification.status.map {
                    it!!.id
                },
                dueDate = KOption(modification.dueDate.value, modification.dueDate.hasValue),
                attachments = modification.attachments.map { v ->
                    v!!.mapNotNull { it.attachment as? AttachmentIn }
                },
                tags = modification.tags.map { v -> v!!.map { it.id } },
                topics = modification.topics.map { v -> v!!.map { it.id } },
                checklists = modification.checklists.map { v -> v!!.map { it.id } },
                sprints = modification.sprints.map { v ->
                    v!!.map { SprintIdentifier.Id(it.id) }
                },
                customFields = modification.customFields.map {
                    // Each custom field is sent as its input value paired with the field's id.
                    CustomFieldInputValue(it.value.inputValue(), it.field.id)
                }
            )
        }
    }
}

// Returns the update when it is set, otherwise the current option.
fun <T> mergeOptions(current: KOption<T>, update: KOption<T>): KOption<T> {
    // Example: current = KOption("a", true) and update = KOption(null, false) gives current. If
    // update = KOption(null, true), update wins, so an explicit null replaces "a".
    return if (update.hasValue) update else current
}
