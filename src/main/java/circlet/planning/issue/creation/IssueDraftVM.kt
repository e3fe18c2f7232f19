/*
 * Backs the new-issue form with an issue draft: every edit goes through an IssueDraftEditor, and
 * the field editors for assignee, parents, sprints, checklists, status, sub-items, tags and custom
 * fields are built lazily around that same editor. The summary and description setters first write
 * the change into the locally resolved draft arenas, so the form shows it at once. They then send
 * the change to the editor in a coroutine whose failures go to errors. The displayed properties
 * are derived from editor.draft and editor.content. Creating the issue waits until the editor has
 * submitted all pending changes and then publishes the draft.
 */
package circlet.planning.issue.creation

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.identifier
import circlet.common.issueCodeChanges.IssueEditingCodeChangesVM
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommits
import circlet.planning.Issue
import circlet.planning.IssueDraftArena
import circlet.planning.IssueDraftContentArena
import circlet.planning.Issues
import circlet.planning.api.impl.toIssues
import circlet.planning.board.IssueCustomFieldsVm
import circlet.planning.board.IssueDraftCustomFieldsVM
import circlet.planning.issue.editing.IssueDraftAssigneeVM
import circlet.planning.issue.editing.IssueDraftChecklistsVM
import circlet.planning.issue.editing.IssueDraftParentsVM
import circlet.planning.issue.editing.IssueDraftSprintsVM
import circlet.planning.issue.editing.IssueDraftStatusVM
import circlet.planning.issue.editing.IssueDraftSubItemsVM
import circlet.planning.issue.editing.IssueDraftTagsVM
import circlet.planning.issue.editing.IssueEditingAssigneeVM
import circlet.planning.issue.editing.IssueEditingChecklistsVM
import circlet.planning.issue.editing.IssueEditingParentsVM
import circlet.planning.issue.editing.IssueEditingSprintsVM
import circlet.planning.issue.editing.IssueEditingStatusVM
import circlet.planning.issue.editing.IssueEditingSubItemsVM
import circlet.planning.issue.editing.IssueEditingTagsVM
import circlet.planning.issue.editing.IssueEditingTopicsVM
import circlet.planning.issue.editing.NewIssueTopicsVM
import circlet.planning.issue.editing.issueFieldSettings
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.planning.toIssueDraftId
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.api.arenaId
import circlet.platform.client.ClientArena
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.projects.instance
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.dispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.flattenLoading
import runtime.reactive.getValueOrThrow
import runtime.reactive.loadDefault
import runtime.reactive.loadFromProperty
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapLoading

class IssueDraftVM(
    lifetime: Lifetime,
    workspace: Workspace,
    private val editor: IssueDraftEditor
) : BaseNewIssueVM(workspace, lifetime) {

    /**
     * Arena holding the current user's draft records; setDescription writes its local title change
     * here only once this value is Loaded.
     */
    private val draftValue = loadDefault { workspace.client.arenaManager.resolveArena(IssueDraftArena.arenaId(workspace.me.value.id)) }
    val draft = editor.draft

    /**
     * Arena holding the current user's draft content records, used the same way by setSummary.
     */
    private val draftContentValue = loadDefault { workspace.client.arenaManager.resolveArena(IssueDraftContentArena.arenaId(workspace.me.value.id)) }
    private val content = editor.content

    companion object : KLogging(IssueDraftVM::class)

    /**
     * Recomputed whenever the draft changes; resolveOrThrow makes reading this fail if the draft's
     * project reference cannot be resolved.
     */
    private val project: Property<PR_Project> = derived(false) {
        read(draft).project.resolveOrThrow()
    }

    /**
     * Full project data, reloaded each time project emits a new value and exposed as
     * projectLoading.
     */
    private val projectComplete = loadFromProperty(project, CoroutineStart.DEFAULT) { project ->
        instance.getProjectCompleteById(lifetime, workspace, project.identifier).awaitLoaded(lifetime)
    }

    init {
        // Starts loading the issue field settings for the draft's project, using a Ref rebuilt
        // from the project's id and arena id.
        loadFromProperty(project, CoroutineStart.DEFAULT) { project ->
            Ref<PR_Project>(project.id, project.arenaId, workspace.client.arenaManager).issueFieldSettings(lifetime)
        }.flattenLoading(lifetime)
    }

    /**
     * Runs an editor call on the dispatcher within this VM's lifetime, so setters return at once.
     * Any exception thrown by the call goes to errors instead of escaping the coroutine.
     */
    private fun runInAction(action: suspend () -> Unit) {
        launch(lifetime, dispatcher) {
            try {
                action()
            } catch (ex: Throwable) {
                errors.fire(ex)
            }
        }
    }

    override fun setSummary(summary: String) {
        // An unchanged value causes neither an arena write nor an editor request.
        if (summary == content.value.description) return
        // While the content arena is still loading, the local write is skipped and only the editor
        // request below changes the value.
        when (val value = draftContentValue.value) {
            is Loaded -> {
                val entity = content.value.copy(description = summary)
                (value.value as ClientArena).putRecord(entity)
            }
            else -> Unit
        }
        // Sent whether or not the local write happened.
        runInAction { editor.setSummary(summary) }
    }

    override fun setDescription(description: String) {
        // This setter compares against and writes to the draft's title, which is also what the
        // description property below reads back.
        if (description == draft.value.title) return
        when (val value = draftValue.value) {
            is Loaded -> {
                val entity = draft.value.copy(title = description)
                (value.value as ClientArena).putRecord(entity)
            }
            else -> Unit
        }
        runInAction { editor.setTitle(description) }
    }

    fun addAttachments(attachments: Set<AttachmentIn>) {
        runInAction { editor.addAttachments(attachments.toList()) }
    }

    fun removeAttachment(attachments: Set<AttachmentIn>) {
        runInAction { editor.addAttachments(attachments.toList()) }
    }

    override val topics: IssueEditingTopicsVM
        get() = topicsVM
    /**
     * Built from the workspace client alone, unlike the other field editors, which wrap the draft
     * editor.
     */
    private val topicsVM by lazy { NewIssueTopicsVM(workspace.client) }

    override val assignee: IssueEditingAssigneeVM
        get() = assigneeVM
    private val assigneeVM by lazy { IssueDraftAssigneeVM(lifetime, editor) }

    override val parents: IssueEditingParentsVM
        get() = parentsVM
    private val parentsVM by lazy { IssueDraftParentsVM(lifetime, editor) }

    override val projectLoading get() = projectComplete

    /**
     * The draft form is always editable here.
     */
    override val canEdit: Property<Boolean> = immutable(true)

    override val sprints: IssueEditingSprintsVM
        get() = sprintsVM
    private val sprintsVM by lazy { IssueDraftSprintsVM(lifetime, editor) }

    override val checklists: IssueEditingChecklistsVM
        get() = checklistsVM
    private val checklistsVM by lazy { IssueDraftChecklistsVM(lifetime, editor) }

    override val status: IssueEditingStatusVM
        get() = statusVM

    private val statusVM by lazy { IssueDraftStatusVM(lifetime, editor, workspace.client) }

    override val subItems: IssueEditingSubItemsVM
        get() = subItemsVM

    private val subItemsVM by lazy { IssueDraftSubItemsVM(lifetime, editor) }

    /**
     * This path needs the IssueDraftsV2 flag; when the flag is not granted, ifApiFlagGranted
     * yields null and the call throws. The project and status parameters are not read here.
     */
    override suspend fun doCreateIssue(project: PR_Project, status: IssueStatus): Ref<Issue> {
        return workspace.apiVersions.ifApiFlagGranted(Issues.Flags.IssueDraftsV2) {
            // Waiting first means queued edits are already in the draft when it is published.
            editor.awaitAllChangedSubmitted()
            workspace.client.api.toIssues().publishIssueDraft(draft.value.toIssueDraftId())
        } ?: throw Exception("Issue draft API is not available")
    }

    private val codeChangesVM by lazy {
        // Code change links are always editable, like canEdit above.
        val canEdit: Property<Boolean> = immutable(true)
        createCodeChangesVM(lifetime, editor, canEdit)
    }

    override val customFields: IssueCustomFieldsVm
        get() = customFieldsVM

    private val customFieldsVM by lazy { IssueDraftCustomFieldsVM(lifetime, editor, workspace.client) }

    override val description: Property<String> = derived(false) {
        read(editor.draft).title
    }

    override fun setDueDate(date: KotlinXDateImpl?) {
        // Compares against the content's current due date, so picking the same date again sends
        // nothing.
        if (dueDateValue.value == date) return
        runInAction { editor.setDueDate(date) }
    }

    override val summary: Property<String> = derived(false) {
        // A null content description is shown as an empty string.
        read(editor.content).description ?: ""
    }

    val messagePermalink: Property<String?> = derived(false) {
        read(editor.draft).messagePermalink
    }

    private val dueDateValue: Property<KotlinXDate?> = derived(false) {
        read(editor.content).dueDate
    }

    override val dueDate: Property<KotlinXDate?>
        get() = dueDateValue

    private val attachments: Property<List<AttachmentIn>> = derived(false) {
        // Keeps only attachments that are AttachmentIn; other attachment kinds are dropped.
        read(editor.content).attachments.mapNotNull { it.attachment as? AttachmentIn }
    }

    override val tags: IssueEditingTagsVM
        get() = tagsVM

    private val tagsVM by lazy { IssueDraftTagsVM(lifetime, editor, workspace.client) }

    init {
        // true when the draft has no title, content or non-default custom field values
        loadingPropertyIn(derived(false) {
            val draft = read(this@IssueDraftVM.draft)
            val content = read(this@IssueDraftVM.content)
            // Until the custom field values have loaded, the whole blank check reports Loading
            // instead of a result.
            val customFields = read(customFieldsVM.customFieldValues).getValueOrThrow() ?: return@derived LoadingValue.Loading

            // Multi-valued fields always count as default. A single-valued field counts only when
            // it equals its definition's default value, so changing one such field makes the draft
            // non-blank.
            val customFieldsAreDefault = customFields.entries.all { entry ->
                val value = read(entry.value)
                if (!value.isMultiValued) {
                    entry.key.resolveOrThrow().defaultValue == read(entry.value)
                }
                else {
                    true
                }
            }
            // Every listed part must be empty for the draft to be blank, including zero
            // attachments and zero sub-items. One checklist, sprint or tag is enough to make the
            // result false.
            val isBlank = draft.title.isNullOrBlank() && content.description.isNullOrBlank() && draft.attachmentsCount == 0 &&
                    content.assignee == null && content.dueDate == null && content.checklists.isEmpty() && content.sprints.isEmpty() &&
                    content.parents.isEmpty() && content.tags.isEmpty() && read(content.subItemsList.refProperty()).totalItemsCount == 0 &&
                    customFieldsAreDefault
            LoadingValue.Loaded(isBlank)
        })
    }

    init {
        log.info { "init" }
        lifetime.add { log.info { "lifetime terminated" } }
        setupErrorHandling()
        // Each time the project source emits, form errors left from the previous value are
        // cleared.
        project.source.forEach({
            formErrors.errorProperty.value = listOf()
            formErrors.errors.clear()
        }, lifetime)
    }
}

/**
 * The draft's commit and code review links for the code changes view; adding and removing links
 * goes through the editor.
 */
private fun createCodeChangesVM(lifetime: Lifetime, editor: IssueDraftEditor, canEdit: Property<Boolean>): IssueEditingCodeChangesVM =
    IssueEditingCodeChangesVM(
        commitIds = lifetime.mapLoading(editor.commits) { commitIdsOf(it) },
        codeReviewIds = lifetime.mapLoading(editor.codeReviews) { codeReviewIdsOf(it) },
        canEdit = canEdit,
        onAddCommitLinks = AddCommitLinksReference(editor)::invoke,
        onRemoveCommitLinks = RemoveCommitLinksReference(editor)::invoke,
        onAddCodeReviewLinks = AddCodeReviewLinksReference(editor)::invoke,
        onRemoveCodeReviewLink = RemoveCodeReviewLinkReference(editor)::invoke
    )

/**
 * Flattens the per-repository groups into one list of (repository, commit) pairs in their given
 * order. For example, repo A with commits c1 and c2 plus repo B with c3 gives (A,c1), (A,c2),
 * (B,c3).
 */
private fun commitIdsOf(issueCommits: IssueCommits): List<IssueEditingCodeChangesVM.CommitId> {
    val result = mutableListOf<IssueEditingCodeChangesVM.CommitId>()
    for (issueCommit in issueCommits.commitsByRepos) {
        val repositoryId = issueCommit.repoId
        val commitIds = issueCommit.commitIds.map { IssueEditingCodeChangesVM.CommitId(repositoryId, it) }
        result.addAll(commitIds)
    }
    return result
}

/**
 * Passes the review ids through unchanged.
 */
private fun codeReviewIdsOf(issueCodeReviews: IssueCodeReviews) =
    issueCodeReviews.codeReviewIds
