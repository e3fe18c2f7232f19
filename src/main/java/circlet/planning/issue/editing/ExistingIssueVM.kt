/*
 * View model for an existing issue: one OptimisticIssueEditor bound to the issue ref supplies
 * issue and content properties, and each field property is mapped from those. The sub view models
 * for assignee, status, tags, topics, checklists, sprints and custom fields share that editor and
 * ref, so their edits flow through the same optimistic state. User edits go through runInAction,
 * which runs each edit on the UI dispatcher under the lifetime. Errors from those edits, and load
 * failures of the project and the content, are all fired on the errors signal.
 */
package circlet.planning.issue.editing

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UnfurlAttachment
import circlet.client.api.refToProjectIdentifier
import circlet.common.permissions.CreateIssues
import circlet.common.permissions.EditIssues
import circlet.planning.Issue
import circlet.planning.IssueModificationSender
import circlet.planning.attachments.AttachmentsHandlingVM
import circlet.planning.board.ExistingIssueCustomFieldsVm
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.planning.issueEditor.getProject
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.principals.isUser
import circlet.projects.instance
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.uiDispatcher
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.immutable
import runtime.reactive.isLoaded
import runtime.reactive.loadFromProperty
import runtime.reactive.property.map
import runtime.reactive.toProperty
import runtime.reactive.valueOrNull

class ExistingIssueVM(lifetime: Lifetime, workspace: Workspace, issueRef: Ref<Issue>, sender: IssueModificationSender) :
    IssueEditingVM(workspace, lifetime), AttachmentsHandlingVM {
    private val client = workspace.client
    val editor = OptimisticIssueEditor(lifetime, client, sender)
    val errors: SignalImpl<Throwable> = CommonHelpers.newSignal(Signal.Companion)
    val issue = editor.issueProperty(issueRef)
    val issueContent = editor.contentProperty(issueRef)
    /**
     * currentIssue is a getter without a backing field, so calling it here only needs issue above
     * to be initialized already.
     */
    val project = currentIssue.getProject().refProperty()

    init {
        editor.isUpdatingInProgress(issueRef).toProperty(lifetime, false)
    }

    /**
     * Lazy because the block reads projectCompleteLoading and customFields, which are declared
     * further down and would not yet be initialized during construction; it is true only once
     * content, project and custom fields have all loaded.
     */
    val ready = lazy {
        derived(false) {
            read(issueContent).isLoaded()
                    && read(projectCompleteLoading).isLoaded()
                    && read(customFields.customFieldsProp).isLoaded()
        }
    }
    val projectCompleteLoading = instance.getProjectCompleteById(lifetime, workspace, currentIssue.getProject().refToProjectIdentifier())

    init {
        false.immutable()
    }

    override val assignee: IssueEditingAssigneeVM = IssueAssigneeVM(lifetime, issueRef, editor)
    override val status: IssueEditingStatusVM = IssueStatusVM(editor, issueRef, client, lifetime)
    override val dueDate: Property<KotlinXDate?> = issue.map(lifetime) { _, it -> it.dueDate }
    override val tags: IssueEditingTagsVM = IssueTagsVM(editor, issueRef, client, lifetime)
    override val topics: IssueEditingTopicsVM = IssueTopicsVM(editor, issueRef, client, lifetime)
    override val parents: IssueEditingParentsVM = IssueParentsVM(client, lifetime, issue)
    override val checklists: IssueEditingChecklistsVM = IssueChecklistsVM(editor, issueRef, client, lifetime)
    override val subItems = IssueSubItemsVM(issueRef, client, lifetime)
    override val sprints = IssueSprintsVM(editor, issueRef, client, lifetime)
    override val customFields = ExistingIssueCustomFieldsVm(
        lifetime,
        issueRef,
        editor,
        editor.customFieldsProperty(
            issueRef
        )
    )

    override val summary: Property<String> = issue.map(lifetime) { _, it -> it.title }
    /**
     * Yields an empty string while the content is loading or has failed.
     */
    override val description: Property<String> = issueContent.map(lifetime) { _, it -> it.valueOrNull()?.description.orEmpty() }

    /**
     * A getter, so returning projectCompleteState, declared below, is not read during
     * construction.
     */
    override val projectLoading: LoadingProperty<PR_ProjectComplete>
        get() = projectCompleteState
    val projectCompleteState = projectCompleteLoading

    init {
        currentIssue.getProject().issueFieldSettingsLoading(lifetime)
    }

    /**
     * Null until the content has loaded.
     */
    val attachments = issueContent.map(lifetime) { _, it -> it.valueOrNull()?.attachments }

    /**
     * Reloads on each description change. The result's first element is the decorated text, and
     * its second is the unfurls found in that text.
     */
    val decoratedDescriptionWithUnfurls = lazy {
        loadFromProperty(description, CoroutineStart.DEFAULT) { text ->
            val resolver = workspace.resolvedMentions

            resolver.decorateWithUnfurls(null, text, renderContext = { toMarkdown(workspace.workspaceKey) })
        }
    }

    /**
     * Unfurls from the description come first, wrapped as attachments, followed by the stored
     * content unfurls. For example, 2 from the text and 1 stored give 3 items. The list is empty
     * when neither has loaded.
     */
    val unfurls = derived(false) {
        val unfurls = read(issueContent).valueOrNull()?.unfurls ?: emptyList()
        val descriptionUnfurls = read(decoratedDescriptionWithUnfurls.value)
        val textUnfurls = descriptionUnfurls.valueOrNull()?.second

        (textUnfurls.orEmpty().map { AttachmentInfo(UnfurlAttachment(it)) } + unfurls)
    }

    /**
     * Falls back to the raw description until decoration yields a value, and to an empty string if
     * the content has not loaded either.
     */
    val decoratedDescription = derived(false) {
        val a = read(decoratedDescriptionWithUnfurls.value).valueOrNull()?.first ?: read(
            issueContent
        ).valueOrNull()?.description.orEmpty()
        a
    }

    /**
     * Recomputed only when the project state changes. It reads issue.value at that moment, so a
     * later issue change alone does not update it. Editing is allowed with EditIssues, or with
     * CreateIssues when the current user created the issue.
     */
    override val canEdit: Property<Boolean> =
        projectCompleteState.map(lifetime) { _, _ ->
            hasProjectRight(EditIssues) || (hasProjectRight(CreateIssues)
                    && issue.value.createdBy.isUser(workspace.statusProperty.value.id))
        }

    init {
        projectCompleteState.forEachFailure(lifetime) { errors.fire(it) }
        issueContent.forEachFailure(lifetime) { errors.fire(it) }
    }

    val currentIssue: Issue get() = issue.value

    /**
     * The catch keeps a failing edit from escaping the coroutine and reports it on errors instead.
     * The coroutine ends with the lifetime.
     */
    fun runInAction(action: suspend () -> Unit) {
        lifetime.launchWithLifetime(uiDispatcher) {
            try {
                action()
            } catch (e: Throwable) {
                errors.fire(e)
            }
        }
    }

    fun addAttachments(newAttachments: List<AttachmentIn>) {
        // currentIssue is read when the action runs, not when it is queued.
        runInAction { editor.addAttachments(currentIssue, newAttachments) }
    }

    override fun setSummary(newTitle: String) {
        runInAction { editor.changeTitle(currentIssue, newTitle) }
    }

    override fun setDescription(newDescription: String) {
        runInAction { editor.changeDescription(currentIssue, newDescription) }
    }

    override fun setDueDate(date: KotlinXDateImpl?) {
        runInAction { editor.changeDueDate(currentIssue, date) }
    }

    fun removeAttachment(attachment: AttachmentIn) {
        runInAction { editor.removeAttachment(currentIssue, attachment) }
    }
}
