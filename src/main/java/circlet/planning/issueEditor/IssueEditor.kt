/*
 * Declares the single-issue edits that a backend must implement, each a suspending call that takes
 * the issue and one value. It also holds the client that every implementation shares. Tags,
 * checklists and sprints get add and remove pairs, while status, labels, custom fields and
 * assignee get setters.
 */
package circlet.planning.issueEditor

import circlet.client.api.Topic
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * The client is public, so implementations reach apiService through it, and this base class makes
 * no calls of its own.
 */
abstract class IssueEditor(val client: KCircletClient) {

    class IssueEditorError(message: String) : Throwable(message, null)

    abstract suspend fun setStatus(issue: Issue, status: IssueStatus)

    abstract suspend fun setCustomFieldValue(issue: Issue, field: Ref<CustomField>, value: CFValue)

    abstract suspend fun setLabels(issue: Issue, labels: ArrayList<Topic>)

    abstract suspend fun removeTag(issue: Issue, tag: PlanningTag)

    abstract suspend fun assignMember(issue: Issue, member: TD_MemberProfile?)

    abstract suspend fun addToSprint(issue: Issue, sprint: SprintRecord)

    abstract suspend fun addChecklist(issue: Issue, checkList: Checklist)

    abstract suspend fun removeChecklist(issue: Issue, checkList: Checklist)

    abstract suspend fun addTag(issue: Issue, tag: PlanningTag)

    abstract suspend fun removeFromSprint(issue: Issue, sprint: SprintRecord)

    /**
     * As an example of the key, an issue with id "abc" and number 12 gives "abc-12". describe
     * returns the same string, so the log lines match the key.
     */
    companion object {
        /**
         * Static so Java callers can build the key from the issue id and number joined by a
         * hyphen.
         */
        @JvmStatic
        fun Issue.key(): String =
            "${id}-${number}"

        /**
         * The issue as the editors' debug logs name it: its key.
         */
        fun describe(issue: Issue): String = issue.key()
    }
}
