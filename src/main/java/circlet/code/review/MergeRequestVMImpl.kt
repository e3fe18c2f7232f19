package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.automation.jobExecutionListVM
import circlet.client.api.BranchInfo
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.toExtensionActionsService
import circlet.client.api.toProjectIdentifier
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.QualityGatePermission
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.code.api.getFirstBranchPair
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.common.permissions.VcsWrite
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
import circlet.platform.client.toExtRef
import circlet.settings.ProfileSettingsVM
import circlet.tiers.TiersVm
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import mobile.MobileVMCtx
import runtime.persistence.Persistence
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.flatMapLoading
import runtime.reactive.immutable
import runtime.reactive.immutableLoading
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadingProperty
import runtime.reactive.loadFromProperty
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapFourLoading
import runtime.reactive.mapLoading
import runtime.reactive.mapLoadingWith
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.repeatableProperty
import runtime.reactive.valueOrDefault
import runtime.reactive.valueOrNull

/**
 * View model for a merge request: its record, branches, commits, participants, merge status and
 * checks. The merge status is loaded by the caller and handed in.
 */
class MergeRequestVMImpl(
    ctx: MobileVMCtx,
    override val client: KCircletClient,
    val tiers: TiersVm,
    val persistence: Persistence,
    memberRef: Ref<TD_MemberProfile>,
    override val project: Ref<PR_Project>,
    projectLoading: LifetimedLoadingPropertyImpl<PR_ProjectComplete>,
    val mergeRequest: Ref<MergeRequestRecord>,
    mergeRequestStatus: LifetimedLoadingPropertyImpl<MergeRequestStatus?>,
    override val projectRepos: Ref<ProjectReposRecord>,
    selectedContact: SelectedContactVm,
    channelLoading: LifetimedLoadingPropertyImpl<M2ChannelVm>,
    override val permissions: PermissionsVm,
    override val featureFlags: FeatureFlagsVm,
    override val apiVersions: ApiVersionsVm,
    override val profileSettings: ProfileSettingsVM
) : VMBase(ctx), ReviewVM<MergeRequestRecord> {

    override val review: Ref<MergeRequestRecord>
        get() = mergeRequest

    override val projectLoadingState: Property<LoadingValue<PR_ProjectComplete>> = projectLoading

    private val channel: Property<LoadingValue<M2ChannelVm>> = channelLoading

    /**
     * The merge request as a plain code review ref: its ext records (commits, participants,
     * description) belong to CodeReviewRecord.
     */
    private val reviewBase: Ref<CodeReviewRecord> = Ref(mergeRequest.id, mergeRequest.arenaId, mergeRequest.resolver)

    /**
     * Starts at 1000 until a real count is set.
     */
    override val unreadCounter: MutableProperty<Int> = mutableProperty(1000)

    override val isReviewLoaded: Boolean
        get() = mergeRequest.resolveOrNull() != null

    private val record: Property<MergeRequestRecord> = mergeRequest.refProperty()

    val branchPair: Property<MergeRequestBranchPair> = map(record) { it.getFirstBranchPair() }

    /**
     * Built once from the branch pair at construction; deleted is true when the project's
     * repositories do not contain the merge request's repository.
     */
    val repositoryInReview = RepositoryInReview(
        branchPair.value.repository,
        !projectRepos.resolve().containsRepository(branchPair.value.repository)
    )

    /**
     * A deleted merge request shows as deleted and a merged one as merged; otherwise the state
     * comes from the record's API state.
     */
    override val state: Property<ReviewDisplayState> = derived(false) {
        val mr = read(record)
        when {
            mr.state == CodeReviewState.Deleted -> ReviewDisplayState.DELETED
            mr.isMerged == true -> ReviewDisplayState.MERGED
            else -> ReviewDisplayState.fromApiState(mr.state)
        }
    }

    override val sourceBranch: Property<BranchInfo?> = map(branchPair) { pair ->
        pair.sourceBranchInfo?.let { BranchInfo(it.displayName, it.ref) }
    }

    override val targetBranch: Property<BranchInfo?> = map(branchPair) { pair ->
        pair.targetBranchInfo?.let { BranchInfo(it.displayName, it.ref) }
    }

    /**
     * Which call loads the commits depends on the GetReviewCommits flag: the service call when it
     * is granted, the fallback otherwise. refresh() loads them again.
     */
    override val revisions: RepeatableLoadingProperty<List<RevisionsInReview>> = repeatableProperty {
        apiVersions.ifApiFlagGranted(CodeReviewService.Flags.GetReviewCommits,
            {
                client.api.asCodeReviewService().reopenReview(project.toProjectIdentifier(), mergeRequest.toReviewId())
            },
            {
                fallbackGetReviewCommits(client, project.toProjectIdentifier(), mergeRequest.toReviewId())
            }
        )
    }

    override val revisionsLoading: LifetimedLoadingProperty<Any> = mapLoading<List<RevisionsInReview>, Any>(revisions) { it }

    override val commits: LifetimedLoadingPropertyImpl<CodeReviewCommits> = loadingProperty {
        reviewBase.toExtRef(CodeReviewCommits::class).fetchProperty().value
    }

    /**
     * Suggestions for the merge request's repository and branches, as they are when first loaded.
     */
    override val suggestedReviewers: LoadingProperty<SuggestedReviewers?> = loadingProperty {
        suggestedReviewers(this@MergeRequestVMImpl)
    }

    override val issues: Property<LoadingValue<CodeReviewIssues>> = extRecordProperty<CodeReviewIssues>(mergeRequest)

    override val participantsLoading: LifetimedLoadingPropertyImpl<Ref<CodeReviewParticipants>?> = loadingProperty {
        reviewBase.toExtRef(CodeReviewParticipants::class).also { resolveOrLoadRef(it).awaitLoaded() }
    }

    override val participantsRef: Property<LoadingValue<Ref<CodeReviewParticipants>?>?> = participantsLoading

    override val extensionActions: RepeatableLoadingProperty<List<ExtensionActionDefinition>> = repeatableProperty {
        // For a repository that is not part of the project no actions are requested.
        if (repositoryInReview.deleted) {
            emptyList()
        } else {
            val mr = mergeRequest.resolve()
            client.api.toExtensionActionsService().getReviewCustomActions(mr.project, mr.id)
        }
    }

    init {
        // Reading the actions once starts their load as soon as the view model is built.
        lastLoadedOrNull(extensionActions)
    }

    override val mergeRequestStatusLoading: LoadingProperty<MergeRequestStatus?> = mergeRequestStatus

    override val mergeStatus: Property<MergeRequestStatus?> = valueOrDefault(mergeRequestStatus, null)

    /**
     * Commit statuses of the source branch head; the VM is rebuilt when the head moves. None for a
     * repository that is not part of the project.
     */
    override val commitStatus: Property<CommitStatusVM?> = flatMap(branchPair) { lt, pair ->
        immutable(pair.sourceBranchInfo?.head?.takeUnless { repositoryInReview.deleted }?.let { head ->
            CommitStatusVMImpl(lt.lifetime, client, mergeRequest.resolve().project, pair.repository, head)
        })
    }

    /**
     * The external checks of the source branch head, empty until they load, while the head is
     * unknown, and for a repository that is not part of the project.
     */
    override val externalChecks: Property<List<ExternalCheckDTO>> = flatMap(branchPair) { lt, pair ->
        val head = pair.sourceBranchInfo?.head?.takeUnless { repositoryInReview.deleted }
        if (head == null) immutable(emptyList<ExternalCheckDTO>())
        else lt.map(lt.getCommitStatuses(client, project.toProjectIdentifier(), pair.repository, head)) { it.orEmpty() }
    }

    /**
     * The job executions of the source branch head as it was when the project loaded; null when
     * the head is unknown or no job list is registered.
     */
    override val jobExecutionList: LoadingProperty<JobExecutionListVM?> = mapLoading(projectLoadingState) { projectComplete ->
        val mr = mergeRequest.resolve()
        val pair = mr.getFirstBranchPair()
        pair.sourceBranchInfo?.head?.let { head ->
            jobExecutionListVM(lifetime, client, permissions, projectComplete, pair.repository, head, mr.number)
        }
    }

    /**
     * The job list with the quality gate's required automation jobs marked; required jobs without
     * an execution yet are listed as well.
     */
    override val mergeJobExecutions: LoadingProperty<MergeRequestJobExecutionListVM?> = mapLoading(jobExecutionList) { source ->
        source?.let {
            val requiredJobs = mergeStatus.value?.qualityGate?.settings?.rules?.flatMap { rule -> rule.automationJobs }?.toSet()
            MergeRequestJobExecutionListVM(lifetime, it, requiredJobs, true)
        }
    }

    /**
     * Merging needs the merge status, the complete project and VcsWrite on it. With no quality gate
     * that right is enough; an active gate also needs passed to be true, and any other gate
     * permission denies merging.
     */
    override val canMerge: Property<Boolean> = derived(false) {
        val status = read(mergeStatus)
        val projectComplete = read(projectLoadingState).valueOrNull()
        if (status == null || projectComplete == null || !permissions.hasProjectRight(projectComplete, VcsWrite)) {
            false
        } else {
            val qualityGate = status.qualityGate
            if (qualityGate == null) true
            else when (qualityGate.permission) {
                QualityGatePermission.ALLOW -> true
                QualityGatePermission.QUALITY_GATE_ACTIVE -> qualityGate.passed == true
                else -> false
            }
        }
    }

    /**
     * The quality gate is built by QualityGateVMLoader once participants and the merge status are
     * known. The safe merge view model (SafeMergeVMImpl) is not built here yet: it takes inputs of
     * another version of this view model, so the safe merge info stays empty until it is brought over.
     */
    override val qualityGate: LoadingProperty<QualityGateVM?> = derivedLoading<QualityGateVM?>(QualityGateVMLoader(this, this))

    override val safeMergeInfo: LoadingProperty<SafeMergeInfo?> = immutableLoading(LoadingValue.Loaded(null))

    /**
     * The protected branch settings of the target branch, as it was when the view model was built.
     */
    val targetBranchSettings: LifetimedLoadingPropertyImpl<ProtectedBranchSettings> = loadingProperty {
        this.targetBranchSettings(branchPair.value, this@MergeRequestVMImpl)
    }

    /**
     * The linked issues offered a target status on merge, built again when the issues change.
     */
    val linkedIssues: LifetimedLoadingPropertyImpl<List<MergeOperationVM.TargetIssueStatus>> = flatMapLoading(issues) { codeReviewIssues ->
        val autoUpdateEnabled = derived(false) { AutoUpdateTierFeatureLambda(tiers).invoke(this) }
        val connector = loadFromProperty(autoUpdateEnabled, CoroutineStart.DEFAULT) { isEnabled ->
            PlanningConnectorLoader(client, apiVersions).invoke(this, isEnabled)
        }
        val codeReviews = mapLoadingWith(connector, CoroutineStart.DEFAULT) { lt, c -> LinkedCodeReviewsLoader(codeReviewIssues, project, client).invoke(lt, c) }
        val targetStatuses = loadFromProperty(autoUpdateEnabled, CoroutineStart.DEFAULT) { isEnabled ->
            AutoUpdateStatusesFlow(codeReviewIssues, apiVersions, client, project, mergeRequest).invoke(this, isEnabled)
        }
        val spaceStatuses = mapLoadingWith(connector, CoroutineStart.DEFAULT) { lt, c -> SpaceIssueStatusLoader(project, codeReviewIssues).invoke(lt, c) }
        val externalStatuses = mapLoadingWith(connector, CoroutineStart.DEFAULT) { lt, c -> ExternalIssueStatusLoader(codeReviewIssues).invoke(lt, c) }
        mapFourLoading(targetStatuses, codeReviews, spaceStatuses, externalStatuses) { names, reviews, statuses, external ->
            LinkedIssueTargetStatuses(codeReviewIssues, mergeRequest).invoke(this, names, reviews, statuses, external)
        }
    }

    private val isSafeMergeStarting: MutableProperty<Boolean> = mutableProperty(false)

    private val isSafeMergeStopping: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * Once the project has loaded, a factory of merge button models; each keeps its state in the
     * "MergeButton" substorage.
     */
    override val mergeButton: Property<((Lifetime) -> MergeButtonVM?)?> =
        map<LoadingValue<PR_ProjectComplete>, ((Lifetime) -> MergeButtonVM?)?>(projectLoadingState) { loadingProject ->
            loadingProject.valueOrNull()?.let { projectComplete ->
                { lt: Lifetime ->
                    MergeRequestMergeButtonVMImpl(
                        lt, client, tiers, persistence.substorage("MergeButton"), projectComplete, mergeRequest,
                        mergeStatus, targetBranchSettings, linkedIssues, safeMergeInfo, isSafeMergeStarting, isSafeMergeStopping
                    )
                }
            }
        }

    override val titleLoading: LifetimedLoadingPropertyImpl<Any> = loadingProperty<Any> { mergeRequest.resolve().title }

    override val description: LifetimedLoadingPropertyImpl<CodeReviewDescriptionRecord> = flatMapLoading(loadingProperty {
        reviewBase.toExtRef(CodeReviewDescriptionRecord::class).fetchProperty()
    }) { description -> loadingPropertyIn(map(description) { LoadingValue.Loaded(it) }) }

    override val descriptionLoading: LifetimedLoadingPropertyImpl<Boolean> = hasEditingPermission(memberRef)

    override val commentsProperty: PropertyImpl<Int?> = PropertyImpl(null)

    /**
     * Only the commit list is reloaded. Other properties keep their current values.
     */
    override fun refresh() {
        revisions.reload()
    }
}
