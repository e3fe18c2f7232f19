/*
 * Describes each planning change the client can request as a sealed hierarchy of serializable data
 * classes. Board changes add, reposition or remove an issue's placement within a swimlane, and the
 * one issue change edits an issue's fields. Because the hierarchy is sealed, code that switches
 * over it can cover every case.
 */
package circlet.planning

import circlet.client.api.AttachmentIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PlanningModification {
    sealed class BoardsModification : PlanningModification() {
        data class Add(val issue: IssueAnchor, val swimlaneId: String, val tempId: String) : BoardsModification()
        data class ChangePosition(
            val id: IssueOnBoardAnchor,
            val afterItemId: IssueOnBoardAnchor?,
            val swimlaneId: String
        ) : BoardsModification()

        data class Remove(val id: IssueOnBoardAnchor, val issue: IssueAnchor, val swimlaneId: String) :
            BoardsModification()
    }

    sealed class IssueModification : PlanningModification() {
        /**
         * Most fields are KOption values, and their hasValue flag marks which fields this edit
         * sets. customFields is a plain list, so an empty list carries no custom-field changes.
         */
        data class EditIssue(
            val project: ProjectIdentifier,
            val issueId: String,
            val title: KOption<String>,
            val description: KOption<String>,
            val assignee: KOption<String>,
            val status: KOption<String>,
            val dueDate: KOption<KotlinXDate>,
            val attachments: KOption<List<AttachmentIn>>,
            val tags: KOption<List<String>>,
            val topics: KOption<List<String>>,
            val checklists: KOption<List<String>>,
            val sprints: KOption<List<SprintIdentifier>>,
            val customFields: List<CustomFieldInputValue>
        ) : IssueModification()
    }
}
