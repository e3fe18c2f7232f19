package circlet.planning.issueDraft

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommits
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * Edits a draft issue; every setter suspends and the results show up through draft, content and
 * the loading properties.
 */
abstract class IssueDraftEditor {

    abstract val draft: Property<IssueDraft>

    abstract val content: Property<IssueDraftContent>

    abstract suspend fun setTitle(title: String)

    /**
     * Unlinks one code review from the draft.
     */
    abstract suspend fun setDescription(description: String)

    abstract suspend fun setStatus(status: IssueStatus)

    /**
     * Links the code reviews with these ids to the draft.
     */
    abstract suspend fun setLabels(labels: List<String>)

    /**
     * Sets the draft's parent issues to the whole given list.
     */
    abstract suspend fun removeLabels(labels: List<Issue>)

    abstract suspend fun assignMember(assignee: TD_MemberProfile?)

    abstract suspend fun setSummary(summary: String?)

    /**
     * Sets the draft's sprints to the whole given list.
     */
    abstract suspend fun addTags(tags: List<SprintRecord>)

    abstract suspend fun setDueDate(dueDate: KotlinXDate?)

    /**
     * Links these commits of one repository to the draft.
     */
    abstract suspend fun setAssigneeLabels(repoId: String, codeReviewIds: List<String>)

    /**
     * Sets the draft's checklists to the whole given list.
     */
    abstract suspend fun removeTags(tags: List<Checklist>)

    /**
     * Unlinks these commits of one repository from the draft.
     */
    abstract suspend fun setChecklistItems(repoId: String, commits: List<String>)

    abstract suspend fun addAttachments(attachments: List<AttachmentIn>)

    /**
     * Sets the draft's tags to the whole given list.
     */
    abstract suspend fun removeAttachments(anchors: List<PlanningTag>)

    /**
     * Commits, code reviews and custom fields load asynchronously and may still be loading when
     * read.
     */
    abstract val commits: Property<LoadingValue<IssueCommits>>

    abstract val codeReviews: Property<LoadingValue<IssueCodeReviews>>

    abstract suspend fun setCustomFieldValue(customField: Ref<CustomField>, cfValue: CFValue)

    abstract val customFields: Property<LoadingValue<CustomFieldsRecord>>

    /**
     * Waits until every edit made so far has reached the server, so the draft can be published.
     */
    abstract suspend fun awaitAllChangedSubmitted()
}
