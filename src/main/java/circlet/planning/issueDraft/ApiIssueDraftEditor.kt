/*
 * Edits an issue draft by sending every change to the server as an updateIssueDefaults call keyed
 * by the current draft's id, and exposes the draft's custom fields, linked commits and linked code
 * reviews as loading properties. Each mutation goes through runTask, which raises a shared
 * in-flight counter for the duration of the request. publish suspends until that counter returns
 * to zero, so edits started before publish finish first. The three loading properties are lazy and
 * rebuild when the draft, or the draft's tracker for custom fields, changes, all scoped to the
 * editor's lifetime.
 */
package circlet.planning.issueDraft

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.PR_Project
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.getProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.planning.Checklist
import circlet.planning.ChecklistIdentifier
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommitIn
import circlet.planning.IssueCommits
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.PlanningTag
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SprintIdentifier
import circlet.planning.SprintRecord
import circlet.planning.issues.issueTrackerScope
import circlet.planning.issuesExtendedType
import circlet.planning.toIssueDraftId
import circlet.planning.toIssueId
import circlet.planning.api.impl.toIssues
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.api.makeRecordId
import circlet.platform.api.ofValue
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOptional
import circlet.platform.client.toExtRef
import circlet.teams.customFieldsRef
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.flattenLoading
import runtime.reactive.loadValue
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap

/**
 * The lifetime bounds every derived and loading property created here; draft and content are
 * supplied by the caller and only read.
 */
internal class ApiIssueDraftEditor(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    override val draft: Property<IssueDraft>,
    override val content: Property<IssueDraftContent>
) : IssueDraftEditor(), Lifetimed {
    /**
     * Client for the issue API; every mutation below goes through its updateIssueDefaults.
     */
    private val issues = workspace.client.apiService.toIssues()

    /**
     * Number of mutations currently in flight; publish waits for it to drop back to 0.
     */
    private val runningTaskCount = mutableProperty(0)

    /**
     * Isolates the draft's tracker so customFields is driven by the tracker rather than by every
     * draft change.
     */
    private val tracker = derived(false) { draft().tracker }
    /**
     * Lazy, so no custom-field load starts until something first reads this property.
     */
    override val customFields: Property<LoadingValue<CustomFieldsRecord>> by lazy {
        flatMap(tracker) { tracker ->
            loadValue(CoroutineStart.DEFAULT) {
                // The draft is read as a snapshot when the load runs, not subscribed to; only a
                // tracker change restarts this block.
                val issueDraft = draft.value
                val arenaManager = workspace.client.arenaManager

                // Unlike commits and codeReviews, the ref's record id here is the draft's typeName
                // rather than a record id built from the project.
                val draftCustomFieldsRef = Ref<IssueDraft>(
                    issueDraft.id,
                    issueDraft.typeName(),
                    arenaManager
                ).customFieldsRef(
                    issuesExtendedType,
                    tracker.issueTrackerScope()
                )

                // Fetches from the server; flattenLoading unwraps the nested loading value so
                // callers see a single LoadingValue tied to the lifetime.
                draftCustomFieldsRef.fetchProperty()
            }.flattenLoading(lifetime)
        }
    }

    override val commits: Property<LoadingValue<IssueCommits>> by lazy {
        // Rebuilt on every draft change, so moving the draft to another project produces a ref
        // under that project's record id.
        flatMap(draft) { issueDraft ->
            val recordId =
                makeRecordId(IssueArena, issueDraft.project.id)
            val arenaManager = workspace.client.arenaManager
            val ref = Ref<IssueDraft>(issueDraft.id, recordId, arenaManager)

            // Tries the local cache first and fetches from the server only when the cache lacks
            // the record.
            val commitsProperty = lifetime.derivedLoading {
                val commitsRef = ref.toExtRef(IssueCommits::class)
                val optionalProperty = commitsRef.resolveOptional()
                // Cache misses (arena or ref not cached) fall back to a fetch; any other failure
                // reason throws UnresolvedReferenceException.
                if (optionalProperty is OptionalRecord.Failed) {
                    when (optionalProperty.reason) {
                        is ClientFailureReason.ArenaNotFoundInCache,
                        is ClientFailureReason.RefNotFoundInCache -> {
                            load(CoroutineStart.DEFAULT) { commitsRef.fetchProperty() }
                        }
                        else -> throw UnresolvedReferenceException(commitsRef)
                    }
                } else {
                    // Resolved from cache: use the live ref property, which follows later updates
                    // to the record.
                    commitsRef.refProperty()
                }
            }
            // commitsProperty yields a property, so it is invoked twice to reach the commits value
            // inside a single loading property.
            lifetime.derivedLoading { commitsProperty()() }
        }
    }

    /**
     * Same cache-then-fetch pattern as commits, applied to the draft's linked code reviews.
     */
    override val codeReviews: Property<LoadingValue<IssueCodeReviews>> by lazy {
        flatMap(draft) { issueDraft ->
            val recordId =
                makeRecordId(IssueArena, issueDraft.project.id)
            val arenaManager = workspace.client.arenaManager
            val ref = Ref<IssueDraft>(issueDraft.id, recordId, arenaManager)

            val reviewsProperty = lifetime.derivedLoading {
                val reviewsRef = ref.toExtRef(IssueCodeReviews::class)
                val optionalProperty = reviewsRef.resolveOptional()
                if (optionalProperty is OptionalRecord.Failed) {
                    when (optionalProperty.reason) {
                        is ClientFailureReason.ArenaNotFoundInCache,
                        is ClientFailureReason.RefNotFoundInCache -> {
                            load(CoroutineStart.DEFAULT) { reviewsRef.fetchProperty() }
                        }
                        else -> throw UnresolvedReferenceException(reviewsRef)
                    }
                } else {
                    reviewsRef.refProperty()
                }
            }
            lifetime.derivedLoading { reviewsProperty()() }
        }
    }

    /**
     * The decrement is in finally, so a failing or cancelled task still releases publish. Example:
     * two concurrent changes raise the count to 2, and publish resumes only after both have
     * finished.
     */
    private suspend fun <T> runTask(task: suspend () -> T): T {
        runningTaskCount.value += 1
        try {
            return task()
        } finally {
            runningTaskCount.value -= 1
        }
    }

    // Waits until no update is running, with a 30 second timeout.
    override suspend fun publish() {
        runningTaskCount.awaitValue(lifetime, 0, 30000L)
    }

    /**
     * Each change method sets only the one updateIssueDefaults parameter it names. The draft id
     * comes from draft.value at call time.
     */
    override suspend fun changeProject(type: PR_Project) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                projectIdentifier = ofValue(type.toProjectIdentifier())
            )
        }
    }

    /**
     * A null profile is still sent as ofValue(null), an explicit empty assignee rather than an
     * omitted field.
     */
    override suspend fun changeAssignee(type: TD_MemberProfile?) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                assigneeIdentifier = ofValue(type?.getProfileIdentifier())
            )
        }
    }

    /**
     * The whole list is sent, mapped to id identifiers; an empty list is sent as an empty value,
     * not omitted.
     */
    override suspend fun changeSprints(sprints: List<SprintRecord>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                sprints = ofValue(sprints.map { sprint ->
                    SprintIdentifier.Id(sprint.id)
                })
            )
        }
    }

    /**
     * The status is sent by its id only.
     */
    override suspend fun changeStatus(type: IssueStatus) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                statusIdentifier = ofValue(IssueStatusIdentifier.Id(type.id))
            )
        }
    }

    override suspend fun changeAttachments(attachments: List<AttachmentIn>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                attachments = ofValue(attachments)
            )
        }
    }

    /**
     * Tags are sent as a full list of id identifiers.
     */
    override suspend fun changeTags(tags: List<PlanningTag>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                tags = ofValue(tags.map { tag ->
                    PlanningTagIdentifier.Id(tag.id)
                })
            )
        }
    }

    /**
     * Checklists are sent as a full list of id identifiers.
     */
    override suspend fun changeChecklists(checklists: List<Checklist>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                checklists = ofValue(checklists.map { checklist ->
                    ChecklistIdentifier.Id(checklist.id)
                })
            )
        }
    }

    override suspend fun changeTitle(title: String) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                title = ofValue(title)
            )
        }
    }

    /**
     * Sends just this one field as a single-element list, converted through the value's inputValue
     * and paired with the field's id.
     */
    override suspend fun changeCustomFieldValue(
        customField: Ref<CustomField>,
        fieldValue: CFValue
    ) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                customFieldValues = ofValue(
                    listOf(
                        CustomFieldInputValue(
                            fieldValue.inputValue(),
                            customField.id
                        )
                    )
                )
            )
        }
    }

    /**
     * Link changes use separate add and remove parameters wrapped with KOption.of, sending only
     * the ids to change instead of a full list.
     */
    override suspend fun removeCodeReviewLink(codeReviewId: String) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                removeCodeReviews = KOption.of(listOf(ReviewIdentifier.Id(codeReviewId)))
            )
        }
    }

    /**
     * Each review id string is wrapped as a ReviewIdentifier.Id in the add list.
     */
    override suspend fun addCodeReviewLinks(codeReviewIds: List<String>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                addCodeReviews = KOption.of(codeReviewIds.map { ReviewIdentifier.Id(it) })
            )
        }
    }

    /**
     * Every commit id is paired with the same repository. For example, repository "r" with ids [a,
     * b] becomes two IssueCommitIn entries, (r, a) and (r, b).
     */
    override suspend fun removeCommitLinks(repository: String, commitIds: List<String>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                removeCommits = KOption.of(
                    commitIds.map {
                        IssueCommitIn(repository, it)
                    }
                )
            )
        }
    }

    /**
     * A null description is sent explicitly through ofValue(null).
     */
    override suspend fun changeDescription(description: String?) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                description = ofValue(description)
            )
        }
    }

    /**
     * Built the same way as removeCommitLinks, but sent in the add list.
     */
    override suspend fun addCommitLinks(repository: String, commitIds: List<String>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                addCommits = KOption.of(commitIds.map {
                    IssueCommitIn(
                        repository,
                        it
                    )
                })
            )
        }
    }

    /**
     * A null due date is sent explicitly through ofValue(null).
     */
    override suspend fun changeDueDate(dueDate: KotlinXDate?) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                dueDate = ofValue(dueDate)
            )
        }
    }

    /**
     * The parent issues are converted to issue ids and sent as a full list.
     */
    override suspend fun changeParents(parents: List<Issue>) {
        runTask {
            issues.updateIssueDefaults(
                draft.value.toIssueDraftId(),
                parents = ofValue(parents.map { it.toIssueId() })
            )
        }
    }
}
