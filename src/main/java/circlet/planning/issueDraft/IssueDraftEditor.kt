package circlet.planning.issueDraft

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommits
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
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

    abstract suspend fun setDescription(description: String)

    abstract suspend fun setStatus(status: IssueStatus)

    abstract suspend fun setLabels(labels: List<String>)

    /**
     * Removal mirrors setLabels but takes an untyped list, so callers must pass whatever element
     * type the implementation expects.
     */
    abstract suspend fun removeLabels(labels: List<*>)

    abstract suspend fun setAssignedMemberProfile(member: TD_MemberProfile?)

    abstract suspend fun setSummary(text: String?)

    abstract suspend fun setSprints(sprints: ArrayList<*>)

    abstract suspend fun setDueDate(date: KotlinXDate?)

    /**
     * Tags are scoped by project key, so the same tag name under two projects is handled
     * separately.
     */
    abstract suspend fun setTags(projectKey: String, tags: List<String>)

    abstract suspend fun removeTags(projectKey: String, tags: List<String>)

    abstract suspend fun setChecklistItems(items: ArrayList<*>)

    abstract suspend fun addAttachments(attachments: List<AttachmentIn>)

    abstract suspend fun removeAttachments(attachments: ArrayList<*>)

    /**
     * Commits, code reviews and custom fields load asynchronously and may still be loading when
     * read.
     */
    abstract val commits: Property<LoadingValue<IssueCommits>>

    abstract val codeReviews: Property<LoadingValue<IssueCodeReviews>>

    abstract suspend fun setCustomFieldValue(field: Ref<CustomField>, value: CFValue)

    abstract val customFieldsRecord: Property<LoadingValue<CustomFieldsRecord>>

    /**
     * Turns the draft into a real issue using the edits collected so far.
     */
    abstract suspend fun publish()
}
