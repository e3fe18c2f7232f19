package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.BranchInfo
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.toExtensionActionsService
import circlet.client.api.toProjectId
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SuggestedReviewers
import circlet.code.api.branchPair
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.asProperty
import circlet.platform.client.cast
import circlet.platform.client.circlet.platform.client.refProperty
import circlet.platform.client.resolve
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
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.asLoadingProperty
import runtime.reactive.cell
import runtime.reactive.combineLoaded3Async
import runtime.reactive.combineLoadedAsync
import runtime.reactive.combineLoading
import runtime.reactive.constantProperty
import runtime.reactive.distinctUntilChanged
import runtime.reactive.emptyListProperty
import runtime.reactive.flatten
import runtime.reactive.loadedProperty
import runtime.reactive.loadingConstant
import runtime.reactive.map
import runtime.reactive.mapLoaded
import runtime.reactive.mapLoadedAsync
import runtime.reactive.mutableProperty
import runtime.reactive.propertyFrom
import runtime.reactive.repeatableLoading
import runtime.reactive.switchMap
import runtime.reactive.toLoaded
import runtime.reactive.valueOr
import runtime.reactive.valueOrNull
import runtime.reactive.withLifetime
import runtime.reactive.property.map
import runtime.reactive.load

class MergeRequestVMImpl(
    ctx: MobileVMCtx,
    override val client: KCircletClient,
    val tiers: TiersVm,
    val persistence: Persistence,
    projectLoadingRef: Ref<PR_Project>,
    override val project: Ref<PR_Project>,
    override val projectLoadingState: LoadingProperty<PR_ProjectComplete>,
    override val mergeRequest: Ref<MergeRequestRecord>,
    mergePreviewSource: LifetimedLoadingPropertyImpl<*>,
    override val projectRepos: Ref<ProjectReposRecord>,
    channel: SelectedContactVm,
    val channelValue: Property<LoadingValue<M2ChannelVm>>,
    override val permissions: PermissionsVm,
    override val featureFlags: FeatureFlagsVm,
    override val apiFlags: ApiVersionsVm,
    override val profileSettings: ProfileSettingsVM
) : VMBase(ctx),
    ReviewVM<MergeRequestRecord> {

    /**
     * Starts at 1000 until a real count is set.
     */
    override val unreadCounter: MutableProperty<Int> = mutableProperty(1000)

    override val editingPermission = hasEditingPermission(projectLoadingRef)

    override val isMergeable: Boolean = true

    val branchPair = map(mergeRequest.asProperty()) { it.branchPair }

    val sourceBranchRef = map(branchPair) { it.sourceBranchRef }

    /**
     * Built once from the branch pair at construction, so the repository name and notExist never
     * follow later changes to the merge request. notExist is true when the project's repositories
     * do not contain it.
     */
    val repositoryInReview = RepositoryInReview(
        branchPair.value.repository,
        !projectRepos.resolve().containsRepository(branchPair.value.repository)
    )

    val pendingMessageCounter = refProperty(mergeRequest.cast(CodeReviewPendingMessageCounter::class)).valueOrNull()

    override val extRecord = extRecordProperty(mergeRequest)

    override val suggestedReviewers: LoadingProperty<SuggestedReviewers> = load(CoroutineStart.DEFAULT) {
        client.requests.codeReviewRecord.getSuggestedReviewers(project.resolve().key, mergeRequest.id)
    }

    override val repositories: LifetimedLoadingProperty<List<RepositoryInReviewVM>> = loadingCell {
        listOf(RepositoryInReviewVM(this@MergeRequestVMImpl, repositoryInReview))
    }

    val discussionCounterProperty = discussionCounter(mergeRequest)

    val unboundDiscussionCounterProperty = unboundDiscussionCounter(mergeRequest)

    override val codeReviewCommits = commitsRecord()

    override val commits: RepeatableLoadingProperty<List<RevisionsInReview>> = repeatableLoading {
        client.requests.codeReviewRecord.getRevisions(project.resolve().key, mergeRequest.id)
    }

    override val actionsAsync: RepeatableLoadingProperty<List<ExtensionActionDefinition>> = repeatableLoading {
        // With notExist no actions are requested and the list is empty.
        if (repositoryInReview.notExist) {
            emptyList()
        } else {
            client.requests.toExtensionActionsService().reviewActions(project.resolve().key, mergeRequest.id)
        }
    }

    /**
     * Reading actionsAsync once here starts its load as soon as the view model is built, not when
     * a screen first reads the actions.
     */
    init {
        actionsAsync.valueOrNull()
    }

    override val participantsRef = refProperty(mergeRequest.cast(CodeReviewParticipants::class))

    val participantsValue = participantsRef.valueOrNull()

    override val participantControls =
        participantControlsModel(participantsValue, pendingMessageCounter, projectLoadingRef, client)

    /**
     * flatten switches to a new commit status source whenever the source branch ref changes. With
     * notExist it is always an empty list and nothing is loaded.
     */
    override val commitStatuses: Property<List<ExternalCheckDTO>> = flatten(map(sourceBranchRef) { sourceBranchRef ->
        if (repositoryInReview.notExist) {
            emptyListProperty
        } else {
            loadCommitStatuses(client, project.toProjectId(), repositoryInReview.name, sourceBranchRef)
        }
    })

    val projectFeatures: LoadingProperty<Ref<ProjectFeaturesRecord>> = load(CoroutineStart.DEFAULT) {
        client.requests.projectRecord.getFeatures(project.resolve().key)
    }

    val jobsEnabled: LifetimedLoadingProperty<Boolean> = loadingCell {
        // False while project features are still loading or failed, as well as when jobs are
        // disabled.
        projectFeatures.value.getOrNull()?.resolve()?.jobsEnabled == true
    }

    override val jobListVM = combineLoaded3Async(
        toLoaded(sourceBranchRef),
        loadedProperty(mergeRequest),
        projectLoadingState
    ) { branch, review, projectComplete ->
        JobExecutionListVM(this@MergeRequestVMImpl, client, projectComplete, repositoryInReview.name, branch, review)
    }

    val safeMergeRecordRef: LoadingProperty<Ref<SafeMergeRecord>> = load(CoroutineStart.DEFAULT) {
        client.requests.codeReviewRecord.getSafeMergeRecord(project.resolve().key, mergeRequest.id)
    }

    // no merge preview for a repository that is not part of the project
    override val mergePreviewAsync: LoadingProperty<MergeRequestStatus?> = if (!repositoryInReview.notExist) {
        val previewSource = mergeRequest.asProperty()
            .map { it.branchPair }
            .distinctUntilChanged { it.sourceBranchRef }
            .switchMap { pair -> loadMergePreview(client, project, pair, mergePreviewSource) }
        // Emits Loading until the first preview arrives. switchMap drops the previous preview load
        // whenever a new one starts.
        asLoadingProperty(propertyFrom(LoadingValue.Loading, lifetime, previewSource))
    } else {
        // With notExist the preview is Loaded(null) rather than Loading, so state and the quality
        // gate see "no preview" at once.
        loadingConstant(LoadingValue.Loaded(null))
    }

    override val mergePreview = valueOr(mergePreviewAsync, null)

    override val state: Property<ReviewDisplayState> = cell(false) {
        reviewDisplayState(mergeRequest.resolve(), mergePreview.value)
    }

    override val description = mapLoaded(load(CoroutineStart.DEFAULT) {
        client.requests.codeReviewRecord.getDescription(project.resolve().key, mergeRequest.id)
    }) { it?.text }

    override val hasPermissionToMerge: Property<Boolean> = cell(false) {
        permissions.hasPermissionToMerge(project.resolve(), mergeRequest.resolve())
    }

    override val qualityGateCommitStatusListVM = propertyFrom(
        null,
        lifetime,
        mergePreview
            .map { it?.qualityGateStatus }
            .distinctUntilChanged { it?.commitHash }
            .withLifetime()
            .map { lifetimedStatus ->
                lifetimedStatus.value?.let { MergeRequestCommitStatusVM(lifetimedStatus.lifetime, client, it) }
            }
    )

    /**
     * An empty list while the preview is missing or has no required jobs.
     */
    val requiredAutomationJobs = map(mergePreview) { it?.requiredJobs.orEmpty() }

    override val qualityGateJobListVM: LifetimedLoadingProperty<MergeRequestJobExecutionListVM> = loadingCell {
        MergeRequestJobExecutionListVM(this@MergeRequestVMImpl, client, mergeRequest, requiredAutomationJobs.value)
    }

    val linkedIssuesForSafeMerge = mapLoadedAsync(extRecord, CoroutineStart.DEFAULT) { record ->
        client.requests.codeReviewRecord.getLinkedIssues(project.resolve().key, record)
    }

    /**
     * Reloaded whenever the branch pair changes, since the target branch or repository may differ.
     */
    val targetBranchSettings: LoadingProperty<ProtectedBranchSettings> = loadMap(branchPair) { pair ->
        client.requests.projectRecord.getProtectedBranchSettings(project.resolve().key, pair.repository, pair.targetBranchRef)
    }

    val safeMergeVM: LifetimedLoadingProperty<SafeMergeVMImpl> = loadingCell {
        SafeMergeVMImpl(this@MergeRequestVMImpl, client, safeMergeRecordRef, targetBranchSettings, linkedIssuesForSafeMerge)
    }

    override val safeMergeInfo: LifetimedLoadingProperty<SafeMergeInfo> = loadingCell {
        SafeMergeInfo(safeMergeRecordRef, targetBranchSettings)
    }

    /**
     * Null when notExist, so no merge button is offered. Otherwise the value stays null until both
     * the complete project and safeMergeVM have loaded.
     */
    override val mergeButtonModelFactory: Property<((Lifetime) -> MergeRequestMergeButtonVMImpl)?> =
        if (repositoryInReview.notExist) {
            constantProperty(null)
        } else {
            (combineLoadedAsync(projectLoadingState, safeMergeVM) { projectComplete, safeMerge ->
                { buttonLifetime: Lifetime ->
                    MergeRequestMergeButtonVMImpl(buttonLifetime, client, projectComplete, safeMerge)
                }
            }).valueOrNull()
        }

    override val sourceBranchInfo: Property<BranchInfo> = cell(false) {
        branchPair.value.sourceBranchInfo
    }

    override val targetBranchInfo: Property<BranchInfo> = cell(false) {
        branchPair.value.targetBranchInfo
    }

    /**
     * The outer cell re-exposes the inner one's value as it loads, so a failed or unfinished load
     * shows as null instead of an error.
     */
    override val qualityGateVM: LifetimedLoadingProperty<QualityGateVMImpl?> = run {
        val loadingQualityGateVM = loadingCell {
            QualityGateVMImpl(this@MergeRequestVMImpl, client, persistence, tiers)
        }
        loadingCell { loadingQualityGateVM.value.getOrNull() }
    }

    override val openInIdeButton = openInIdeButtonVM()

    /**
     * Counts as loaded only when the shared review state and safeMergeVM have both loaded.
     */
    override val loadingState = combineLoading(reviewLoadingState(), safeMergeVM)

    /**
     * Only the revision list is reloaded. Other properties keep their current values.
     */
    override fun refresh() {
        commits.reload()
    }
}
