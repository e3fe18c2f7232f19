/*
 * Backs the mobile code-review screen on top of a shared CommonReviewVM. Each piece of review data
 * is a loading property built from a loader object that receives this VM while it is still being
 * constructed. Fields initialize in declaration order, so the order of declaration matters. User
 * actions run through lazily built VMActions. Each call first fires a Loading state, then a
 * success or failure state on mergeStateSignal or editStateSignal, with callbacks bound to the
 * VM's lifetime. Subclasses supply the open hooks for approval-rule changes, action changes and
 * confirmation.
 */
package mobile.code.review

import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewState
import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.ParticipantListVM
import circlet.code.review.ReviewDisplayState
import circlet.code.review.ReviewParticipantVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.toBadgeParams
import circlet.planning.ExternalIssue
import circlet.planning.Issue
import circlet.vm.AsyncClientVM
import circlet.vm.VMAction1
import circlet.vm.VMAction2
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.code.review.diff.MobileCodeReviewFilesProvider
import mobile.code.review.model.ApprovalRule
import mobile.code.review.model.ApprovalRuleModel
import mobile.code.review.model.MobileReviewActionState
import mobile.code.review.model.MobileReviewEditState
import mobile.code.review.model.MobileReviewMergeState
import mobile.code.review.model.MobileReviewModel
import mobile.code.review.model.MobileUnfurlTitle
import mobile.code.review.model.sorted
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.UnionLifetimedValue
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.XTrackableLoading
import runtime.reactive.immutable
import runtime.reactive.lifetimedLoading
import runtime.reactive.mapLoadingWith
import runtime.reactive.mapTwoLoading
import runtime.reactive.valueOrNull

/**
 * The private constructor takes a ready CommonReviewVM so its context and workspace can reach
 * MobileVMBase before any field of this class is initialized.
 */
abstract class MobileReviewVM private constructor(val commonVM: CommonReviewVM) :
    MobileVMBase(commonVM.vmCtx, commonVM.workspace),
    MobileReviewFactory,
    MobileReviewVMActions,
    AsyncClientVM {

    /**
     * Public entry point: builds the shared CommonReviewVM for the given review id and chains to
     * the private constructor.
     */
    constructor(
        ctx: MobileVMCtx,
        workspace: Workspace,
        reviewId: String
    ) : this(CommonReviewVM(ctx, workspace, reviewId))

    companion object : KLogging()

    val connectionStatus = commonVM.connectionStatus

    private val loadingState = lifetimedLoading<Unit>(
        immutable<LoadingValue<UnionLifetimedValue<Unit>>>(LoadingValue.Loading)
    )

    /**
     * Public so callbacks and subclasses can fire merge progress. The participant-removal and
     * state-change calls below fire Loading first, then Participant REMOVED, StateChanged or
     * Failure.
     */
    val mergeStateSignal = Signal<MobileReviewMergeState>()

    /**
     * Read-only view for observers of mergeStateSignal.
     */
    val mergeState: Source<MobileReviewMergeState> = mergeStateSignal

    /**
     * Fired by MergeActionsHandler.setState; nothing in this class fires it.
     */
    val actionStateSignal = SignalImpl<MobileReviewActionState>()

    /**
     * Private, so only editTitle reports edit progress; screens observe it through editState.
     */
    private val editStateSignal = SignalImpl<MobileReviewEditState>()

    val editState: Source<MobileReviewEditState> = editStateSignal

    /**
     * Each loading property wraps a loader object that is handed this VM during construction.
     */
    val linkUrl = linkAsync().createLoadingPropertyIn(this)

    val canReopen = canReopenAsync().createLoadingPropertyIn(this)

    val canClose = canCloseAsync().createLoadingPropertyIn(this)

    val canEdit = canEditAsync().createLoadingPropertyIn(this)

    val canEditIssues = canEditIssues().createLoadingPropertyIn(this)

    /**
     * May load as null; MergeActionsHandler then skips dry runs and safe-merge stops.
     */
    val mergeHandlerVM: LifetimedLoadingProperty<MobileMergeHandlerVM?> =
        mergeHandlerVM().createLoadingPropertyIn(this)

    /**
     * Built eagerly as a plain object, not wrapped in a loading property like its neighbours.
     */
    val reviewParticipantsHandler = reviewParticipantsHandler()

    val mergeActionsVM = mergeActionsVMAsync().createLoadingPropertyIn(this)

    val mergeOptionsVM = mergeOptionsVMAsync().createLoadingPropertyIn(this)

    val reviewersVM = reviewersVMAsync().createLoadingPropertyIn(this)

    val editVM = editVMAsync().createLoadingPropertyIn(this)

    val reviewIssues = reviewLinkedIssues().createLoadingPropertyIn(this)

    /**
     * Combines the loaded review issues with commonVM.projectId through the linkedIssues lambda.
     * While the review issues are null, the result is null.
     */
    val linkedIssues = mapTwoLoading(reviewIssues, commonVM.projectId, linkedIssues())

    val spaceIssues = spaceIssues().createLoadingPropertyIn(this)

    val externalIssues = externalIssues().createLoadingPropertyIn(this)

    val targetBranch = targetBranchAsync().createLoadingPropertyIn(this)

    val reviewDescription = reviewDescription().createLoadingPropertyIn(this)

    /**
     * Mapped from reviewDescription through the lambda built below and started with
     * CoroutineStart.DEFAULT, so a null description maps to null.
     */
    val reviewDescriptionWithUnfurls =
        mapLoadingWith(this, reviewDescription, CoroutineStart.DEFAULT, reviewDescriptionWithUnfurls())

    /**
     * Mapped from commonVM.reviewRecord by a bound invoke reference to the title loader.
     */
    val reviewTitleWithUnfurls =
        mapLoadingWith(this, commonVM.reviewRecord, CoroutineStart.DEFAULT, reviewTitleWithUnfurls())

    /**
     * Change counts of the review's commits for the details' changes section; null for a merge
     * request. Declared before reviewDetails, which reads it.
     */
    internal val changesState = MobileCodeReviewFilesProvider(commonVM, null).diffSize

    /**
     * Besides being a loading property like the others, it is also handed to attachLoader with
     * this VM's lifetime.
     */
    val reviewDetails: LifetimedLoadingProperty<List<MobileReviewModel>> =
        reviewDetailsAsync()
            .createLoadingPropertyIn(this)
            .also { attachLoader(lifetime, it) }

    /**
     * Builds a display snapshot of one approval rule. The participants, approval count and
     * selected-reviewer count are read through xTrackableLoading, and the model gets callbacks for
     * rule changes and participant removal. approvalRuleModelFactory is invoked once per call, so
     * each model gets its own ApprovalRule.
     */
    fun buildApprovalModel(
        xTrackableLoading: XTrackableLoading,
        approvalRuleVM: ApprovalRuleBaseVM,
        displayState: ReviewDisplayState,
        merged: Boolean,
        approvalRuleModelFactory: () -> ApprovalRule,
    ): ApprovalRuleModel {
        // readLoadedValue yields the participant list once it has loaded; what happens before then
        // is up to xTrackableLoading.
        val participantBaseList =
            xTrackableLoading.readLoadedValue(approvalRuleVM.participants.loadingValues)
        // Sorted with the model package's sorted extension; each participant is then paired with
        // badge parameters derived from its status.
        val participants: List<ApprovalRuleModel.Participant> =
            participantBaseList
                .sorted()
                .map { participant ->
                    ApprovalRuleModel.Participant(participant, participant.status.toBadgeParams())
                }
        // Both counts are plain Ints passed approved first. For example, 1 approval of 2 selected
        // reviewers becomes ApprovalRuleModel(participants, 1, 2, …).
        val selectedReviewers: Int =
            xTrackableLoading.read(approvalRuleVM.selectedReviewers)
        val approved: Int =
            xTrackableLoading.read(approvalRuleVM.approvalState)

        // The removal callback looks the participant up by profile id in the list captured here,
        // so it sees the participants as of this build. first throws NoSuchElementException if the
        // id is not in that list.
        return ApprovalRuleModel(
            participants,
            approved,
            selectedReviewers,
            merged,
            approvalRuleModelFactory.invoke(),
            displayState,
            { this@MobileReviewVM.onApprovalRuleChanged(approvalRuleVM) },
            { profileId: String ->
                participants.first { it.participant.profile.id == profileId }
                    .let { participant ->
                        removeApprovalParticipantAction
                            .value(approvalRuleVM, participant.participant)
                            .also {
                                // Fired after the action call returns and before the result
                                // callbacks are attached.
                                mergeStateSignal.fire(MobileReviewMergeState.Loading)
                            }
                            .apply {
                                // Both callbacks are bound to this VM's lifetime. Success reports
                                // REMOVED, the same state removeParticipant reports.
                                onSuccess({
                                    mergeStateSignal.fire(MobileReviewMergeState.Participant(MobileReviewMergeState.Participant.State.REMOVED))
                                }, lifetime)
                                onFailure({ error -> mergeStateSignal.fire(MobileReviewMergeState.Failure(error)) }, lifetime)
                            }
                    }
            }
        )
    }


    /**
     * reviewState is sent as the action argument. reopenAvailable decides nothing here; it is only
     * carried into StateChanged on success.
     */
    fun changeState(reviewState: CodeReviewState, reopenAvailable: Boolean) {
        changeStateAction
            .value(reviewState)
            .also {
                mergeStateSignal.fire(MobileReviewMergeState.Loading)
            }
            .apply {
                onSuccess({ mergeStateSignal.fire(MobileReviewMergeState.StateChanged(reviewState, reopenAvailable)) }, lifetime)
                onFailure({ error -> mergeStateSignal.fire(MobileReviewMergeState.Failure(error)) }, lifetime)
            }
    }

    /**
     * Sends title and optional description as one Pair, with a null description passed as null.
     * Progress goes to editStateSignal rather than mergeStateSignal, so the edit and merge UIs
     * observe separate streams.
     */
    override fun editTitle(title: String, description: String?) {
        editTitleAction
            .value(title to description)
            .also {
                editStateSignal.fire(MobileReviewEditState.Loading)
            }
            .apply {
                onSuccess({ editStateSignal.fire(MobileReviewEditState.ChangesSaved) }, lifetime)
                onFailure({ error -> editStateSignal.fire(MobileReviewEditState.Failure(error)) }, lifetime)
            }
    }

    /**
     * Uses removeParticipantAction and reports on mergeStateSignal, the same way
     * approval-participant removal does.
     */
    fun removeParticipant(participant: ParticipantListVM.Participant) {
        // Acts only once the reviewer list has loaded
        if (commonVM.reviewerListVM.loadingValues.value !is LoadingValue.Loaded) return
        removeParticipantAction
            .value(participant)
            .also {
                mergeStateSignal.fire(MobileReviewMergeState.Loading)
            }
            .apply {
                onSuccess({
                    mergeStateSignal.fire(MobileReviewMergeState.Participant(MobileReviewMergeState.Participant.State.REMOVED))
                }, lifetime)
                onFailure({
                    mergeStateSignal.fire(MobileReviewMergeState.Failure(it))
                }, lifetime)
            }

    }

    /**
     * The suggested reviewers join the reviewers VM's selection, which is then sent; the result goes
     * to reviewParticipantsHandler. Does nothing until that VM has loaded.
     */
    fun addParticipant(items: List<ParticipantSelectorItem>) {
        // valueOrNull is null until reviewersVM has loaded, which ends the call silently.
        val participantsVM = reviewersVM.value.valueOrNull() ?: return
        // Appends to the current selection rather than replacing it, and must happen before
        // processReviewers, which sends that selection.
        participantsVM.selectedReviewers.value = participantsVM.selectedReviewers.value + items
        participantsVM.processReviewers()
    }

    /**
     * Each action is built on its first .value access, by instantiating its action class with this
     * VM and invoking it.
     */
    private val removeParticipantAction: Lazy<VMAction1<ParticipantListVM.Participant, Unit>> =
        lazy { removeParticipantHandler() }

    private val removeApprovalParticipantAction: Lazy<VMAction2<ApprovalRuleBaseVM, ReviewParticipantVM.Participant, Unit>> =
        lazy { removeApprovalParticipantHandler() }

    private val unlinkIssueAction =
        lazy { unlinkIssueHandler() }

    private val unlinkExternalIssueAction: Lazy<VMAction1<ExternalIssue, Unit>> =
        lazy { unlinkExternalIssueHandler() }

    private val linkIssuesAction =
        lazy { linkIssuesHandler() }

    private val changeStateAction: Lazy<VMAction1<CodeReviewState, Unit>> =
        lazy { changeStateHandler() }

    private val editTitleAction: Lazy<VMAction1<Pair<String, String?>, Unit>> =
        lazy { editTitleHandler() }

    /**
     * Open so subclasses can supply their own options VM. The default binds the new VM's context
     * to the lifetime of the vm argument, not to this instance's.
     */
    open fun buildMergeOptionsVM(
        vm: MobileReviewVM,
        vmHandler: MobileMergeHandlerVM
    ): MobileReviewMergeOptionsVM =
        MobileReviewMergeOptionsVM(vmCtx.withLifetime(vm.lifetime), workspace, vmHandler)

    /**
     * Called from each approval model's rule-changed callback; does nothing unless overridden.
     */
    open fun onApprovalRuleChanged(approvalRuleVM: ApprovalRuleBaseVM) {}

    /**
     * Called by MergeActionsHandler when safe merge is toggled; does nothing unless overridden.
     */
    open fun onActionsChanged() {}

    /**
     * The base version never invokes action, so nothing runs unless a subclass does.
     * MergeActionsHandler passes its toggle as dryRun.
     */
    open fun confirmAction(action: () -> Unit, dryRun: Boolean) {}

    data class Context(val reviewId: String?, val projectId: String?, val channelId: String?)

    // The loaders and actions of the properties above, each written as a class of its own.
    private fun <T> ((XTrackableLifetimedLoading) -> T).createLoadingPropertyIn(vm: MobileReviewVM): LifetimedLoadingProperty<T> =
        vm.createLoadingProperty(this)

    /**
     * Each factory wraps this VM in its loader object, a function from XTrackableLifetimedLoading
     * that createLoadingPropertyIn turns into a property via createLoadingProperty.
     */
    private fun linkAsync() = LinkAsyncLambda(this)
    private fun canReopenAsync() = CanReopenCondition(this)
    private fun canCloseAsync() = CanCloseCondition(this)
    private fun canEditAsync() = CanEditCondition(this)
    private fun canEditIssues() = CanEditIssuesCondition(this)
    private fun mergeHandlerVM() = MergeHandlerVMAsync(this)
    /**
     * Returns the handler object itself rather than a loader function.
     */
    private fun reviewParticipantsHandler() = MobileReviewVMReviewParticipantsHandler1(this)
    private fun mergeActionsVMAsync() = MergeActionsVMAsync(this)
    private fun mergeOptionsVMAsync() = MergeOptionsVMAsync(this)
    private fun reviewersVMAsync() = ReviewersVMAsyncLambda(this)
    private fun editVMAsync() = EditVMLoader(this)
    private fun reviewLinkedIssues() = MobileReviewVMReviewLinkedIssues1(this)
    /**
     * Returns a suspend lambda for mapTwoLoading. Null issues yield null without building a
     * loader; otherwise a new LinkedIssuesLoader is created and invoked with the issues and the
     * second value, here commonVM.projectId.
     */
    private fun linkedIssues(): suspend Lifetimed.(CodeReviewIssues?, String) -> Any? =
        { issues, query -> issues?.let { LinkedIssuesLoader(this@MobileReviewVM)(this, it, query) } }
    private fun spaceIssues() = SpaceIssuesLambda(this)
    private fun externalIssues() = ExternalIssuesFilter(this)
    private fun targetBranchAsync() = TargetBranchAsyncLambda(this)
    private fun reviewDescription() = ReviewDescriptionLoader(this)
    /**
     * Uses the same null short-cut: no description means no unfurled title, and a fresh loader is
     * built for each non-null value.
     */
    private fun reviewDescriptionWithUnfurls(): suspend (Lifetimed, CodeReviewDescriptionRecord?) -> MobileUnfurlTitle? =
        { lifetimed, description -> description?.let { ReviewDescriptionWithUnfurlsLoader(this)(lifetimed, it) } }
    /**
     * A bound reference to invoke adapts the loader object to the function type mapLoadingWith
     * takes.
     */
    private fun reviewTitleWithUnfurls() = MobileReviewVMReviewTitleWithUnfurls1(this)::invoke
    private fun reviewDetailsAsync() = MobileReviewVMReviewDetailsAsync1(this)

    /**
     * Action builders: each instantiates its action class with this VM and invokes it to get the
     * VMAction, reached only through the lazy fields above.
     */
    private fun removeParticipantHandler() = RemoveParticipantAction(this)()
    private fun removeApprovalParticipantHandler() = RemoveApprovalParticipantAction(this)()
    private fun linkIssuesHandler() = LinkIssuesAction(this)()
    /**
     * The cast is unchecked: generic arguments are erased at runtime, so a mismatched type would
     * show up only when the action is called.
     */
    @Suppress("UNCHECKED_CAST")
    private fun unlinkIssueHandler() = UnlinkIssueLambda(this)() as VMAction1<Issue, Any?>
    @Suppress("UNCHECKED_CAST")
    private fun unlinkExternalIssueHandler() = UnlinkExternalIssueLambda(this)() as VMAction1<ExternalIssue, Unit>
    @Suppress("UNCHECKED_CAST")
    private fun changeStateHandler() = ChangeStateAction(this)() as VMAction1<CodeReviewState, Unit>
    @Suppress("UNCHECKED_CAST")
    private fun editTitleHandler() = EditTitleAction(this)() as VMAction1<Pair<String, String?>, Unit>
}
