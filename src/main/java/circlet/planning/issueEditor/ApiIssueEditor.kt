/*
 * Applies single issue edits straight through the API client, and each override turns one change
 * into one remote request. Status, assignee and custom field values go through updateIssue, and
 * each call supplies only the argument for the field being changed. Checklist calls go through the
 * checklist service and sprint calls through the board service. Apart from the client and its
 * lifetime, the editor keeps no state, so each call stands on its own and the calls need no set
 * order.
 */
package circlet.planning.issueEditor

import circlet.client.api.PR_Project
import circlet.planning.Issue
import circlet.platform.api.Ref
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.toProjectIdentifier
import circlet.planning.Checklist
import circlet.planning.PlanningTag
import circlet.planning.SprintIdentifier
import circlet.planning.SprintRecord
import circlet.planning.toIssueId
import circlet.planning.api.impl.createBoards
import circlet.planning.api.impl.createChecklists
import circlet.planning.api.impl.toIssues
import circlet.platform.api.KOption
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging

/**
 * Alias for projectRef, the reference to the project the issue belongs to.
 */
val Issue.projectKey: Ref<PR_Project>
    get() = projectRef

/**
 * The lifetime is exposed only to satisfy Lifetimed, since no method here reads it and each call
 * just suspends until its API request returns.
 */
internal class ApiIssueEditor(
    client: KCircletClient,
    override val lifetime: Lifetime
) : IssueEditor(client), Lifetimed {
    companion object : KLogging()

    override suspend fun setCustomFieldValue(issue: Issue, ref: Ref<CustomField>, value: CFValue) {
        val logger = Companion.logger
        /**
         * The debug message is built only when debug logging is on, so the string interpolation
         * and the describe call cost nothing otherwise.
         */
        if (logger.isDebugEnabled) {
            logger.debug("api changeCustomFieldValue. issue=[${IssueEditor.describe(issue)}]. customField=$ref, value=$value")
        }

        /**
         * Only customFieldValues is passed, as a one-entry list that pairs value.inputValue() with
         * the custom field's id.
         */
        client.apiService.toIssues().updateIssue(
            issue.projectRef.toProjectIdentifier(),
            issue.toIssueId(),
            customFieldValues = listOf(CustomFieldInputValue(value.inputValue(), ref.id))
        )
    }

    override suspend fun addTag(issue: Issue, tag: PlanningTag) {
        client.apiService.toIssues().addIssueComment(issue.projectRef.toProjectIdentifier(), issue.toIssueId(), tag.id)
    }

    override suspend fun setLabels(issue: Issue, topics: ArrayList<Topic>) {
        client.apiService.toIssues().reorderIssues(
            issue.projectRef.toProjectIdentifier(),
            listOf(issue.toIssueId()),
            topics.map { it.id },
            true
        )
    }

    override suspend fun setStatus(issue: Issue, status: IssueStatus) {
        client.apiService.toIssues().updateIssue(
            issue.projectRef.toProjectIdentifier(),
            issue.toIssueId(),
            status = KOption.of(status.id)
        )
    }

    override suspend fun addChecklist(issue: Issue, checklist: Checklist) {
        // The checklist calls pass issue.id directly rather than toIssueId(), which differs from
        // the issue service calls above.
        client.apiService.createChecklists().createChecklist(issue.projectRef.toProjectIdentifier(), issue.id, checklist.id)
    }

    override suspend fun removeChecklist(issue: Issue, checklist: Checklist) {
        client.apiService.createChecklists().deleteChecklist(issue.projectRef.toProjectIdentifier(), issue.id, checklist.id)
    }

    /**
     * Board calls take only the issue id and the sprint id wrapped in SprintIdentifier.Id, with no
     * project identifier.
     */
    override suspend fun addToSprint(issue: Issue, record: SprintRecord) {
        client.apiService.createBoards().addIssueToSprint(issue.toIssueId(), SprintIdentifier.Id(record.id))
    }

    override suspend fun removeFromSprint(issue: Issue, record: SprintRecord) {
        client.apiService.createBoards().removeIssueFromSprint(issue.toIssueId(), SprintIdentifier.Id(record.id))
    }

    override suspend fun removeTag(issue: Issue, tag: PlanningTag) {
        client.apiService.toIssues().removeIssueAttachment(issue.projectRef.toProjectIdentifier(), issue.toIssueId(), tag.id)
    }

    override suspend fun assignMember(issue: Issue, profile: TD_MemberProfile?) {
        client.apiService.toIssues().updateIssue(
            issue.projectRef.toProjectIdentifier(),
            issue.toIssueId(),
            assignee = KOption.of(profile?.id)
        )
    }
}
