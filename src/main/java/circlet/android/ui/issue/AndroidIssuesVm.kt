/*
 * Defines the common view-model surface that the Android issue screens use. Most reactive fields
 * pass straight through from the wrapped IssueEditingVM, so reads and writes reach the same shared
 * state. Subclasses supply identity, attachment handling, submission and URL resolution.
 * Screen-only flags for loading, title editing and description collapse are kept here as local
 * properties.
 */
package circlet.android.ui.issue

import androidx.compose.runtime.internal.StabilityInferred
import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.IssueIdentifier
import circlet.client.api.PR_Project
import circlet.common.permissions.EditBoardContent
import circlet.planning.issue.editing.IssueEditingVM
import circlet.platform.client.KCircletClient
import java.util.ArrayList
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

@StabilityInferred(parameters = 0)
abstract class AndroidIssuesVm(protected val issueEditing: IssueEditingVM) {
    val lifetime = issueEditing.lifetime
    val canEdit = issueEditing.canEdit
    /**
     * This is open so a subclass can replace the project-right check, and the initializer runs
     * once at construction.
     */
    open val canEditBoardContent = issueEditing.hasProjectRight(EditBoardContent)
    abstract val isReadOnly: Boolean

    abstract val principal: CPrincipal?
    abstract val projectKey: String?
    abstract val project: PR_Project?
    abstract val identifier: IssueIdentifier?
    abstract val key: String?
    abstract val issueId: String?

    abstract val submitEnabled: Property<Boolean>

    abstract val attachmentInfos: Property<List<AttachmentInfo>>

    val summary = issueEditing.summary
    val description = issueEditing.description
    val parents = issueEditing.parents
    val dueDate = issueEditing.dueDate
    val tags = issueEditing.tags
    val sprints = issueEditing.sprints
    val checklists = issueEditing.checklists
    val subItems = issueEditing.subItems
    val status = issueEditing.status
    val assignee = issueEditing.assignee
    val customFields = issueEditing.customFields
    val topics = issueEditing.topics
    /**
     * Starts as true, so the screen counts as loading until something sets it to false.
     */
    val isLoading = PropertyImpl(true)

    /**
     * The editing view model itself, for the title, description and due date setters.
     */
    val editingVm: IssueEditingVM get() = issueEditing

    /**
     * Screen state of the title editor and of the description block; the presenter sets them.
     */
    val isEditingTitle = PropertyImpl(false)
    /**
     * Starts collapsed, and like isEditingTitle it is screen state that is held here rather than
     * in IssueEditingVM.
     */
    val descriptionCollapsed = PropertyImpl(true)
    abstract val loadingState: PropertyImpl<Boolean>


    abstract suspend fun canSubmit(): Boolean?

    /**
     * Submits the issue
     *
     * @return the created issue's info, or null if it was not created
     */
    abstract suspend fun submit(link: String): CreatedIssueInfo?

    abstract fun addAttachments(attachments: ArrayList<AttachmentIn>)
    /**
     * Takes a lifetime so an implementation can build a property scoped to it; the creation
     * subclass ignores it and returns its shared list.
     */
    abstract fun attachments(lifetime: Lifetime): PropertyImpl<List<AttachmentIn>>

    abstract fun addAttachment(attachment: AttachmentIn)

    abstract fun removeAttachment(attachment: AttachmentIn)

    abstract suspend fun resolveIssueUrl(client: KCircletClient): String?
    companion object : KLogging()
}
