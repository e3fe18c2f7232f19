/*
 * Presents one commit-set code review to the mobile client as a ReviewVM built from reactive
 * loading properties. Review data arrives by two routes: ext records tied to the review ref
 * (commits, participants, description, pending counter, issues), and calls to the code review
 * service (file-set summary, revisions, suggested reviewers), some of them gated by API flags from
 * apiVersions. The commits and the file-set summary feed repositoryIds, which in turn drives one
 * RepositoryInReviewVMImpl per repository. Merge, branch, check and job members are fixed
 * constants, and refresh reloads only the revisions.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.BranchInfo
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.toProjectIdentifier
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestStatus
import circlet.code.api.FileSetInReview
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.resolveOrLoadRef
import circlet.platform.client.extRecordProperty
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.settings.ProfileSettingsVM
import circlet.workspaces.ApiVersionsVm
import mobile.MobileVMCtx
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtxImpl
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.flatMapLoading
import runtime.reactive.immutable
import runtime.reactive.immutableLoading
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadingProperty
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapLoading
import runtime.reactive.nullProperty
import runtime.reactive.property.map
import runtime.reactive.repeatableProperty

/**
 * memberRef is used only to build descriptionLoading, and projectLoading is exposed unchanged as
 * projectLoadingState.
 */
class CommitSetReviewVMImpl(
    ctx: MobileVMCtx,
    override val client: KCircletClient,
    memberRef: Ref<TD_MemberProfile>,
    override val project: Ref<PR_Project>,
    projectLoading: LifetimedLoadingPropertyImpl<PR_ProjectComplete>,
    override val review: Ref<CommitSetReviewRecord>,
    override val projectRepos: Ref<ProjectReposRecord>,
    selectedContact: SelectedContactVm,
    channelLoading: LifetimedLoadingPropertyImpl<M2ChannelVm>,
    override val permissions: PermissionsVm,
    override val featureFlags: FeatureFlagsVm,
    override val apiVersions: ApiVersionsVm,
    override val profileSettings: ProfileSettingsVM,
) : VMBase(ctx), ReviewVM<CommitSetReviewRecord> {

    /**
     * Read-only view of the project loading property passed to the constructor.
     */
    override val projectLoadingState: Property<LoadingValue<PR_ProjectComplete>> = projectLoading

    /**
     * The review as a plain code review ref: the review's ext records (commits, participants,
     * description, pending counter) belong to CodeReviewRecord.
     */
    private val reviewBase: Ref<CodeReviewRecord> = Ref(review.id, review.arenaId, review.resolver)

    private val channel: Property<LoadingValue<M2ChannelVm>> = channelLoading

    override val isReviewLoaded: Boolean
        get() = false

    override val unreadCounter: MutableProperty<Int>?
        get() = null

    override val state: Property<ReviewDisplayState> = derived(false) {
        // Deleted is checked on the cached record without read(), so that check is not tracked;
        // every other state goes through read(review.refProperty()), so the display state follows
        // later updates of the record. For example, a cached record in state Deleted gives DELETED
        // and fromApiState is never reached.
        if (review.resolveOrNull()?.state == CodeReviewState.Deleted) ReviewDisplayState.DELETED else ReviewDisplayState.fromApiState(read(review.refProperty()).state)
    }

    val pendingCounterRefProperty: Property<Ref<CodeReviewPendingMessageCounter>?> =
        lastLoadedOrNull(loadingProperty {
            // Builds the pending-counter ext ref and returns it only after resolveOrLoadRef has
            // loaded it, so consumers get a ref whose record is already present; until the first
            // load the outer property holds null.
            reviewBase.toExtRef(CodeReviewPendingMessageCounter::class).also { resolveOrLoadRef(it).awaitLoaded() }
        })

    override val commits: LifetimedLoadingPropertyImpl<CodeReviewCommits> = loadingProperty {
        // Takes the fetched property's current value once, so later changes to the commits record
        // do not flow into this property unless it is loaded again.
        reviewBase.toExtRef(CodeReviewCommits::class).fetchProperty().value
    }

    private val filesSetInReview: LoadingProperty<FileSetInReview?> = loadingProperty {
        // The summary is requested only inside withApiFlag for the FileSetReview flag; the result
        // type is nullable, and repositoryIds treats null as no extra repository.
        apiVersions.withApiFlag(CodeReviewService.Flags.FileSetReview) { _ ->
            client.api.asCodeReviewService().getReviewSummary(project.toProjectIdentifier(), review.toReviewId())
        }
    }

    override val revisions: RepeatableLoadingProperty<List<RevisionsInReview>> = repeatableProperty {
        // The GetReviewCommits API flag selects between the code review service call and
        // fallbackGetReviewCommits; because this property is repeatable, it is the one that
        // refresh reloads.
        apiVersions.ifApiFlagGranted(CodeReviewService.Flags.GetReviewCommits,
            {
                client.api.asCodeReviewService().reopenReview(project.toProjectIdentifier(), review.toReviewId())
            },
            {
                fallbackGetReviewCommits(client, project.toProjectIdentifier(), review.toReviewId())
            }
        )
    }

    /**
     * Same values as revisions, widened to Any by an identity mapping.
     */
    override val revisionsLoading: LifetimedLoadingProperty<Any> = mapLoading<List<RevisionsInReview>, Any>(revisions) { it }

    /**
     * No extension actions are offered for a commit-set review.
     */
    override val extensionActions: RepeatableLoadingProperty<List<ExtensionActionDefinition>> = repeatableProperty { emptyList<ExtensionActionDefinition>() }

    init {
        lastLoadedOrNull(extensionActions)
    }

    override val participantsLoading: LifetimedLoadingPropertyImpl<Ref<CodeReviewParticipants>?> = loadingProperty {
        // As with the pending counter, the participants ref is handed out only once its record has
        // been loaded.
        reviewBase.toExtRef(CodeReviewParticipants::class).also { resolveOrLoadRef(it).awaitLoaded() }
    }

    override val participantsRef: Property<LoadingValue<Ref<CodeReviewParticipants>?>?> = participantsLoading

    /**
     * Plain-property view of participantsLoading: the last loaded ref, or null before the first
     * load.
     */
    val participantsRefProperty: Property<Ref<CodeReviewParticipants>?> = lastLoadedOrNull(participantsLoading)

    /**
     * Reads the ext record through review itself rather than through reviewBase.
     */
    override val issues: Property<LoadingValue<CodeReviewIssues>> = extRecordProperty<CodeReviewIssues>(review)

    override val suggestedReviewers: LoadingProperty<SuggestedReviewers> = loadingProperty {
        // resolveOrThrow requires the review record to be resolvable already; its projectId and id
        // address getReviewInfo, and the result fills the first slot of SuggestedReviewers, with
        // the other two set to an empty list and null.
        review.resolveOrThrow()
            .let { record ->
                val suggestions =
                    client.api.asCodeReviewService().getReviewInfo(ProjectIdentifier.Id(record.projectId), ReviewIdentifier.Id(record.id))
                SuggestedReviewers(suggestions, emptyList(), null)
            }
    }

    private val repositoryIds: LifetimedLoadingProperty<Set<String>> = derivedLoading {
        // Unions the repository ids of the commits with the external id of the project repo whose
        // name equals the file set's repository. For example, commits in repos a, a and b plus a
        // file set naming a repo whose externalId is c give {a, b, c}; with no file set, or no
        // repo whose name matches, the result is {a, b}.
        val commits = readLoadedValue(commits).commits
        val ids = commits.map { it.repositoryId }
        val combinedSet = ids.toSet() + (readLoadedValue(filesSetInReview)?.repository?.let { repositoryName ->
            projectRepos.resolveOrThrow().repos.firstOrNull {
                it.name == repositoryName
            }?.externalId
        }?.let { setOf(it) } ?: setOf())
        combinedSet
    }

    val repositories: LifetimedLoadingProperty<List<RepositoryInReviewVMImpl>> = derivedLoading {
        // Creates one RepositoryInReviewVMImpl per id, each on a VMCtxImpl bound to this
        // derivation's lifetime, so a new id set builds a fresh list of VMs; all of them share the
        // commits property.
        readLoadedValue(repositoryIds).map { repositoryId ->
            RepositoryInReviewVMImpl(
                VMCtxImpl(lifetime, this@CommitSetReviewVMImpl), client, repositoryId, project, projectRepos, commits, apiVersions)
        }
    }

    /**
     * Unlike commits, the description follows its record: flatMapLoading switches to a property
     * that wraps each new record value as Loaded.
     */
    override val description: LifetimedLoadingPropertyImpl<CodeReviewDescriptionRecord> = flatMapLoading(loadingProperty {
        reviewBase.toExtRef(CodeReviewDescriptionRecord::class).fetchProperty()
    }) { record -> loadingPropertyIn(map(record) { LoadingValue.Loaded(it) }) }

    override val descriptionLoading: LifetimedLoadingPropertyImpl<Boolean> = hasEditingPermission(memberRef)

    /**
     * From here down to mergeJobExecutions, these members are constants: null, Loaded(null), an
     * empty list or false.
     */
    override val commitStatus: Property<CommitStatusVM?> = nullProperty

    override val mergeRequestStatusLoading: LoadingProperty<MergeRequestStatus?> = immutableLoading(LoadingValue.Loaded(null))

    override val mergeStatus: Property<MergeRequestStatus?> = nullProperty

    override val externalChecks: Property<List<ExternalCheckDTO>> = immutable(emptyList())

    override val sourceBranch: Property<BranchInfo?> = nullProperty

    override val targetBranch: Property<BranchInfo?> = nullProperty

    override val canMerge = immutable(false)

    override val mergeButton: Property<((libraries.coroutines.extra.Lifetime) -> MergeButtonVM?)?> = nullProperty

    override val qualityGate: LoadingProperty<QualityGateVM?> = immutableLoading(LoadingValue.Loaded(null))

    init {
        immutableLoading(LoadingValue.Loaded(null))
    }

    override val safeMergeInfo: LoadingProperty<SafeMergeInfo?> = immutableLoading(LoadingValue.Loaded(null))

    override val jobExecutionList: LoadingProperty<JobExecutionListVM?> = immutableLoading(LoadingValue.Loaded(null))

    override val mergeJobExecutions: LoadingProperty<MergeRequestJobExecutionListVM?> = immutableLoading(LoadingValue.Loaded(null))

    /**
     * The title is read from the resolved record once, when the property loads, and does not
     * follow later changes to that record.
     */
    override val titleLoading: LifetimedLoadingPropertyImpl<Any> = loadingProperty<Any> { review.resolve().title }

    /**
     * Starts as null, and nothing in this class sets it.
     */
    override val commentsProperty: PropertyImpl<Int?> = PropertyImpl(null)

    /**
     * Only revisions is reloaded; the other properties keep the values they have already loaded.
     */
    override fun refresh() {
        revisions.reload()
    }
}
