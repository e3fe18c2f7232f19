/*
 * Keeps an optimistic local view of an issue draft by folding the queue of pending modifications
 * from IssueDraftsModificationSender over the draft, its content, custom fields, commits and code
 * reviews loaded from the server. Each setter sends one IssueDraftModification with a single field
 * set, addressed by the server draft's id. While it is pending, the derived properties recompute
 * and show the edit on top of the loaded data. Modifications are applied in queue order, so a
 * later one overrides an earlier one for the same field. A project change wipes custom fields,
 * commits and code reviews.
 */
package circlet.planning.issueDraft

import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.IssueStatus
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Checklist
import circlet.planning.CommitIdsInRepository
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommitIn
import circlet.planning.IssueCommits
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.IssueDraftIdentifier
import circlet.planning.IssueDraftModification
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.issuesExtendedType
import circlet.planning.toIssueDraftId
import circlet.planning.issues.issueTrackerScope
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.api.optionOf
import circlet.platform.client.extRecordProperty
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.teams.customFieldsRef
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.LoadingValue.Failure
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.LoadingValue.Loading
import runtime.reactive.Property
import runtime.reactive.awaitMatching
import runtime.reactive.derived
import runtime.reactive.flattenLoading
import runtime.reactive.loadValue
import runtime.reactive.property.flatMap

// Optimistically updates local draft and content with all changes applied to it in editor
class OptimisticIssueDraftEditor(
    override val lifetime: Lifetime,
    draftRef: Ref<IssueDraft>,
    draftContentRef: Ref<IssueDraftContent>,
    private val workspace: Workspace,
    private val modificationSender: IssueDraftsModificationSender
) : IssueDraftEditor(), Lifetimed {

    /**
     * Server-side draft, without pending modifications; every derived property below starts from
     * it.
     */
    private val originalDraft = draftRef.refProperty()
    /**
     * Project id of the server draft, not the optimistic one; it selects which project's commits
     * and code reviews are loaded.
     */
    val originalProjectId = derived(false) { originalDraft.live.project.id }
    private val draftContent = draftContentRef.refProperty()

    /**
     * Tracker of the server draft; changing it reloads the custom fields record in the new
     * tracker's scope.
     */
    private val tracker = derived(false) { originalDraft.live.tracker }
    /**
     * Created on first access; flatMap switches to a fresh load whenever the tracker changes, and
     * flattenLoading ties it to this editor's lifetime so the result is a single loading property.
     */
    val originalCustomFields by lazy {
        flatMap(tracker) { tr ->
            loadValue(CoroutineStart.DEFAULT) {
                // Fetches the custom fields record of this draft for the issue extended type
                // within the tracker's scope.
                draftRef.customFieldsRef(issuesExtendedType, tr.issueTrackerScope()).fetchProperty()
            }.flattenLoading(lifetime)
        }
    }

    /**
     * Rebuilt per project id: the ref pairs the draft id with the issue arena record of that
     * project, so a project change points it at a different record.
     */
    val originalCommits by lazy {
        flatMap(originalProjectId) { projectId ->
            val commitsRef = Ref<IssueCommits>(draftRef.id, IssueArena.makeRecordId(projectId), workspace.client.arenaManager)
            extRecordProperty<IssueCommits>(commitsRef)
        }
    }

    /**
     * Same per-project ref scheme as originalCommits, here for the draft's code reviews.
     */
    val originalCodeReviews by lazy {
        flatMap(originalProjectId) { projectId ->
            val commitsRef = Ref<IssueCodeReviews>(draftRef.id, IssueArena.makeRecordId(projectId), workspace.client.arenaManager)
            extRecordProperty<IssueCodeReviews>(commitsRef)
        }
    }

    /**
     * Pending modifications for this draft that are not yet confirmed; an empty list means nothing
     * is outstanding.
     */
    private val draftModifications =
        modificationSender.draftModifications(IssueDraftIdentifier.Id(draftRef.id))

    /**
     * Starts from the server draft and applies each pending modification in order, so the last one
     * touching a field wins.
     */
    override val draft: Property<IssueDraft> = derived(false) {
        val original = originalDraft.live
        draftModifications.live.fold(original) { cur: IssueDraft, upd: IssueDraftModification ->
            when {
                // Only project, title and attachments affect the draft header; other fields belong
                // to the content and are skipped here.
                upd.project.hasValue || upd.title.hasValue || upd.attachments.hasValue -> {
                    // A null value keeps the current field. attachmentsCount becomes the size of
                    // the modification's list, so a modification carrying 3 attachments shows a
                    // count of 3 whatever the count was before.
                    cur.copy(
                        project = upd.project.value ?: cur.project,
                        title = upd.title.value ?: cur.title,
                        attachmentsCount = upd.attachments.value?.size ?: cur.attachmentsCount
                    )
                }
                else -> {
                    cur
                }
            }
        }
    }

    /**
     * Same folding scheme as draft, applied to the content record.
     */
    override val content: Property<IssueDraftContent> = derived(false) {
        val original = draftContent.live
        draftModifications.live.fold(original) { cur: IssueDraftContent, upd: IssueDraftModification ->
            when {
                // Attachments appear in both folds because the header keeps only a count while the
                // content keeps the list itself.
                upd.description.hasValue
                    || upd.status.hasValue
                    || upd.assignee.hasValue
                    || upd.dueDate.hasValue
                    || upd.tags.hasValue
                    || upd.checklists.hasValue
                    || upd.sprints.hasValue
                    || upd.parents.hasValue
                    || upd.attachments.hasValue -> {
                    // description, assignee and dueDate check hasValue, so an explicit null clears
                    // them. The other fields use ?:, so a null value leaves them unchanged and a
                    // list value replaces the whole list.
                    cur.copy(
                        description = if (upd.description.hasValue) upd.description.value else cur.description,
                        status = upd.status.value ?: cur.status,
                        assignee = if (upd.assignee.hasValue) upd.assignee.value else cur.assignee,
                        dueDate = if (upd.dueDate.hasValue) upd.dueDate.value else cur.dueDate,
                        tags = upd.tags.value ?: cur.tags,
                        checklists = upd.checklists.value ?: cur.checklists,
                        sprints = upd.sprints.value ?: cur.sprints,
                        parents = upd.parents.value ?: cur.parents,
                        attachments = upd.attachments.value ?: cur.attachments
                    )
                }
                else -> {
                    cur
                }
            }
        }
    }

    /**
     * Passes Loading and Failure through unchanged; only a loaded record gets pending
     * modifications applied.
     */
    override val customFields: Property<LoadingValue<CustomFieldsRecord>> by lazy {
        derived(false) {
            when (val cfr = originalCustomFields.live) {
                Loading -> Loading
                is Failure -> Failure(cfr.error)
                is Loaded -> {
                    // Folds the pending modifications over the loaded record in queue order.
                    val full = draftModifications.live.fold(cfr.value) { acc, upd ->
                        when {
                            // A project change drops every field value but keeps the record's id
                            // and arena, since the old project's fields no longer apply.
                            upd.project.hasValue -> {
                                CustomFieldsRecord(acc.id, emptyList(), acc.arenaId)
                            }
                            // Values are merged per field: if loaded values are [A=1, B=2] and the
                            // modification sends [B=5, C=3], the result is [A=1, B=5, C=3].
                            upd.customFields.hasValue -> {
                                val mapped = acc.values.toMutableList()
                                upd.customFields.value?.forEach { cf ->
                                    val idx = mapped.indexOfFirst { it.field == cf.field }
                                    if (idx >= 0)
                                        mapped[idx] = cf
                                    else
                                        mapped.add(cf)
                                }
                                CustomFieldsRecord(acc.id, mapped, acc.arenaId)
                            }
                            else -> {
                                acc
                            }
                        }
                    }
                    // The cast widens Loaded to the property's declared LoadingValue type.
                    Loaded(full) as LoadingValue<CustomFieldsRecord>
                }
            }
        }
    }

    /**
     * Passes loading and failure through like customFields. Pending commit edits are applied only
     * while the loaded record matches the optimistic draft's project.
     */
    override val commits: Property<LoadingValue<IssueCommits>> by lazy {
        derived(false) {
            when (val cc = originalCommits.live) {
                Loading -> Loading
                is Failure -> Failure(cc.error)
                is Loaded -> {
                    var full = cc.value
                    // modifications apply only while the loaded commits belong to the draft's current project
                    if (full.projectId == draft.live.project.id) {
                        full = draftModifications.live.fold(full) { acc, upd ->
                            when {
                                // A project change clears all commit lists but keeps the record's
                                // id and project id.
                                upd.project.hasValue -> {
                                    IssueCommits(acc.id, emptyList(), acc.projectId)
                                }

                                // Edits are applied per repository already present in the record;
                                // a commit whose repository is not listed there is not added.
                                upd.commitsToAdd.hasValue || upd.commitsToRemove.hasValue -> {
                                    val commits =
                                        acc.commitsByRepos.map { commits ->
                                            val mc = commits.commitIds.toMutableSet()
                                            val repoId = commits.repoId
                                            // Removals run before additions, so a commit that one
                                            // modification both removes and adds stays in the
                                            // list.
                                            upd.commitsToRemove.value?.forEach { c ->
                                                if (c.repository == repoId) mc.remove(c.commit)
                                            }
                                            upd.commitsToAdd.value?.forEach { c ->
                                                if (c.repository == repoId) mc.add(c.commit)
                                            }
                                            // The set drops duplicates, so adding a commit that is
                                            // already listed leaves one entry.
                                            CommitIdsInRepository(repoId, mc.toList())
                                        }
                                    IssueCommits(acc.id, commits, acc.projectId)
                                }

                                else -> {
                                    acc
                                }
                            }
                        }
                    }
                    Loaded(full) as LoadingValue<IssueCommits>
                }
            }
        }
    }

    /**
     * Mirrors commits: loading and failure pass through, and edits apply only while the loaded
     * reviews belong to the optimistic draft's project.
     */
    override val codeReviews: Property<LoadingValue<IssueCodeReviews>> by lazy {
        derived(false) {
            when (val cc = originalCodeReviews.live) {
                Loading -> Loading
                is Failure -> Failure(cc.error)
                is Loaded -> {
                    var full = cc.value
                    // modifications apply only while the loaded reviews belong to the draft's current project
                    if (full.projectId == draft.live.project.id) {
                        full = draftModifications.live.fold(full) { acc, upd ->
                            when {
                                // A project change clears the review list but keeps the record's
                                // id and project id.
                                upd.project.hasValue -> {
                                    IssueCodeReviews(acc.id, acc.projectId, emptyList())
                                }

                                // Only ReviewIdentifier.Id entries with a non-null id are applied;
                                // any other identifier kind is ignored.
                                upd.codeReviewsToAdd.hasValue || upd.codeReviewsToRemove.hasValue -> {
                                    val newReviews = acc.codeReviewIds.toMutableSet()
                                    // Removals run before additions, so a review both removed and
                                    // added in one modification stays, and the set drops
                                    // duplicates.
                                    upd.codeReviewsToRemove.value?.forEach { r ->
                                        if (r is ReviewIdentifier.Id) {
                                            r.id?.let { newReviews.remove(it) }
                                        }
                                    }
                                    upd.codeReviewsToAdd.value?.forEach { r ->
                                        if (r is ReviewIdentifier.Id) {
                                            r.id?.let { newReviews.add(it) }
                                        }
                                    }
                                    IssueCodeReviews(acc.id, acc.projectId, newReviews.toList())
                                }

                                else -> {
                                    acc
                                }
                            }
                        }
                    }
                    Loaded(full) as LoadingValue<IssueCodeReviews>
                }
            }
        }
    }

    /**
     * Addresses modifications to the server draft's id taken from its current value, not to the
     * optimistic draft.
     */
    private fun currentDraftId() = originalDraft.value.toIssueDraftId()

    /**
     * Suspends until the pending modification list becomes empty, with a limit of 30_000 passed to
     * awaitMatching.
     */
    override suspend fun awaitAllChangedSubmitted() {
        draftModifications.awaitMatching(lifetime, 30_000) { it.isEmpty() }
    }

    /**
     * Sends the title; the optimistic draft shows it once the modification is queued.
     */
    override suspend fun setTitle(title: String) {
        modificationSender.modifyDraft(
            IssueDraftModification(draft = currentDraftId(), title = optionOf(title))
        )
    }

    /**
     * Sends a single field value; customFields merges it into the existing list by field.
     */
    override suspend fun setCustomFieldValue(customField: Ref<CustomField>, cfValue: CFValue) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                customFields = optionOf(listOf(CustomFieldValue(customField, cfValue))),
            )
        )
    }

    /**
     * The true flag makes a null summary count as set, so the content's hasValue check clears the
     * description.
     */
    override suspend fun setSummary(summary: String?) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                description = KOption(summary, true),
            )
        )
    }

    /**
     * Sends a modification that removes the code review whose id is the given string.
     */
    override suspend fun setDescription(description: String) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                codeReviewsToRemove = KOption.of(listOf(ReviewIdentifier.Id(description)))
            )
        )
    }

    //region Content modification
    override suspend fun setChecklistItems(repoId: String, commits: List<String>) {
        // Queues removal of each given commit id in repository repoId; codeReviews of the
        // optimistic view is unaffected.
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                commitsToRemove = KOption.of(commits.map { c ->
                    IssueCommitIn(repoId, c)
                })
            )
        )
    }

    /**
     * Queues each given id as a commit to add in repository repoId; it only shows if that
     * repository is already in the loaded commits.
     */
    override suspend fun setAssigneeLabels(repoId: String, codeReviewIds: List<String>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                commitsToAdd = KOption.of(codeReviewIds.map { cr ->
                    IssueCommitIn(repoId, cr)
                })
            )
        )
    }

    /**
     * Queues a ReviewIdentifier.Id for each string as a code review to add.
     */
    override suspend fun setLabels(labels: List<String>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                codeReviewsToAdd = KOption.of(labels.map { l -> ReviewIdentifier.Id(l) })
            )
        )
    }

    /**
     * A null member is sent as a set null value, which clears the assignee; otherwise it sends a
     * ref built from the member's id and arena id.
     */
    override suspend fun assignMember(assignee: TD_MemberProfile?) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                assignee = KOption(assignee?.let { m -> Ref(m.id, m.arenaId, workspace.client.arenaManager) }, true)
            )
        )
    }

    /**
     * The optimistic content takes this list as the whole attachment list, and the draft's count
     * becomes its size.
     */
    override suspend fun addAttachments(attachments: List<AttachmentIn>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                attachments = optionOf(attachments.map { a -> AttachmentInfo(a) })
            )
        )
    }

    /**
     * Replaces the draft's tag list with refs to the given PlanningTag values.
     */
    override suspend fun removeAttachments(anchors: List<PlanningTag>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                tags = optionOf(anchors.map { t -> Ref(t.id, t.arenaId, workspace.client.arenaManager) })
            )
        )
    }

    /**
     * Sends a ref to the given status; a null status value would keep the current one, but this
     * call always sends a ref.
     */
    override suspend fun setStatus(status: IssueStatus) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                status = optionOf(Ref(status.id, status.arenaId, workspace.client.arenaManager))
            )
        )
    }

    /**
     * Replaces the draft's checklist list with refs to the given Checklist values.
     */
    override suspend fun removeTags(tags: List<Checklist>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                checklists = optionOf(tags.map { t -> Ref(t.id, t.arenaId, workspace.client.arenaManager) })
            )
        )
    }

    /**
     * Replaces the draft's sprint list with refs to the given SprintRecord values.
     */
    override suspend fun addTags(tags: List<SprintRecord>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                sprints = optionOf(tags.map { t -> Ref(t.id, t.arenaId, workspace.client.arenaManager) })
            )
        )
    }

    /**
     * Replaces the draft's parent list with refs to the given Issue values.
     */
    override suspend fun removeLabels(labels: List<Issue>) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                parents = optionOf(labels.map { t -> Ref(t.id, t.arenaId, workspace.client.arenaManager) })
            )
        )
    }

    /**
     * Sent as a set value even when null, so a null date clears the due date.
     */
    override suspend fun setDueDate(dueDate: KotlinXDate?) {
        modificationSender.modifyDraft(
            IssueDraftModification(
                draft = currentDraftId(),
                dueDate = KOption(dueDate, true)
            )
        )
    }
    //endregion
}
