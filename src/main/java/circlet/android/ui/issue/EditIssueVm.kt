/*
 * Adapts an ExistingIssueVM to the AndroidIssuesVm contract for an issue that already exists. Most
 * values are read once from existingIssueVm.currentIssue when the object is built. Attachments
 * stay live as properties mapped from the wrapped model. Attachment edits, deletion and URL lookup
 * go to the wrapped model or the workspace API, and the submit path does nothing.
 */
package circlet.android.ui.issue

import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.IssueIdentifier
import circlet.client.api.PR_Project
import circlet.client.api.refToProjectIdentifier
import circlet.planning.Issue
import circlet.planning.IssueFromMessage
import circlet.planning.api.impl.toIssues
import circlet.planning.issue.editing.ExistingIssueVM
import circlet.planning.issueEditor.getProject
import circlet.planning.toIssueId
import circlet.platform.api.Ref
import circlet.platform.api.toADateTime
import circlet.platform.api.toJodaDateTime
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import org.joda.time.LocalDate
import runtime.date.formatJodaDate
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

class EditIssueVm(
    private val existingIssueVm: ExistingIssueVM
) : AndroidIssuesVm(existingIssueVm) {
    /**
     * Reads ready.value once at construction, so this holds whichever inner property ready had
     * then; a later change of ready itself is not followed.
     */
    override val submitEnabled: Property<Boolean> = existingIssueVm.ready.value
    val number: Int = existingIssueVm.currentIssue.number
    override val key: String = existingIssueVm.currentIssue.id
    override val projectKey: String = existingIssueVm.currentIssue.getProject().id
    /**
     * Resolved once at construction. Because the type is non-null, a project that cannot be
     * resolved cannot be represented here.
     */
    override val project: PR_Project = existingIssueVm.currentIssue.getProject().resolveOrThrow()
    override val identifier: IssueIdentifier.Id = existingIssueVm.currentIssue.toIssueId()
    /**
     * Archived issues are read-only, fixed at construction; archiving later does not update this
     * flag.
     */
    override val isReadOnly: Boolean = existingIssueVm.currentIssue.archived
    override val principal: CPrincipal = existingIssueVm.currentIssue.createdBy

    /**
     * The issue as it stands now (the wrapped view model keeps it up to date).
     */
    val currentIssue: Issue get() = existingIssueVm.currentIssue

    // Creation date of the issue, formatted against today's date
    override val issueId: String? = existingIssueVm.currentIssue.creationTime.toADateTime().toJodaDateTime().let { time ->
        formatJodaDate(LocalDate(time.millis, time.chronology), LocalDate())
    }
    /**
     * Starts at false, and nothing in this class ever changes it.
     */
    override val loadingState: PropertyImpl<Boolean> = PropertyImpl(false)
    /**
     * A null attachment list from the wrapped model becomes an empty list, so observers never see
     * null.
     */
    override val attachmentInfos: Property<List<AttachmentInfo>> = existingIssueVm.attachments.map(lifetime) { it.orEmpty() }

    /**
     * Keeps only entries whose attachment is an AttachmentIn. For example, three infos where one
     * holds another attachment type give a list of two. A null list gives an empty list.
     */
    override fun attachments(lifetime: Lifetime): PropertyImpl<List<AttachmentIn>> = existingIssueVm.attachments.map(lifetime) { list ->
        list?.map { it.attachment }?.filterIsInstance<AttachmentIn>().orEmpty()
    }

    /**
     * Always reports success once deleteIssue returns; a failure surfaces as an exception, not as
     * false.
     */
    suspend fun deleteIssue(): Boolean {
        // Reads the current issue at call time and deletes it by its project identifier and issue
        // id.
        existingIssueVm.currentIssue.let { issue ->
            existingIssueVm.workspace.client.api.toIssues().deleteIssue(issue.projectRef.refToProjectIdentifier(), issue.toIssueId())
        }

        return true
    }

    override suspend fun resolveIssueUrl(client: KCircletClient): String? {
        return existingIssueVm.currentIssue.let { issue ->
            val ref = Ref<Issue>(issue.id, issue.arenaId, client.arenaManager).toExtRef(IssueFromMessage::class)
            // Yields null if the reference does not resolve, if the resolved issue is archived, or
            // if it has no permalink.
            return@let ref.resolveAsync(true)?.takeIf { !it.archived }?.messagePermalink
        }
    }

    /**
     * An existing issue is saved as each field changes, so there is never anything to submit.
     */
    override suspend fun canSubmit(): Boolean? = false

    /**
     * Returns null, which matches canSubmit returning false.
     */
    override suspend fun submit(summary: String): CreatedIssueInfo? = null

    override fun addAttachments(attachments: ArrayList<AttachmentIn>) {
        existingIssueVm.addAttachments(attachments)
    }

    override fun addAttachment(attachment: AttachmentIn) {
        // Wraps the single attachment in a one-element list so it uses the same batch call as
        // addAttachments.
        existingIssueVm.addAttachments(listOf(attachment))
    }

    override fun removeAttachment(attachment: AttachmentIn) {
        existingIssueVm.removeAttachment(attachment)
    }
}
