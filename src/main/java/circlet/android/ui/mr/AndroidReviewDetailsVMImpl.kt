/*
 * Adapts the shared mobile review view model to Android by turning its asynchronous loading
 * sources into plain properties that have defaults and are bound to the given lifetime. Events
 * meant for the UI, such as ready merge options, confirmation requests and reviewer selector
 * filters, go to callbacks the screen assigns. Merge states pass through a timed wrapper that
 * clears finished or failed states after three seconds.
 */
package circlet.android.ui.mr

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.backgroundExecutor
import circlet.client.api.BranchInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getBranchDisplayName
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.SafeMergeMessage
import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.ReviewVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import mobile.MobileVMCtx
import mobile.code.review.MobileMergeHandlerVM
import mobile.code.review.MobileReviewActionsVM
import mobile.code.review.MobileReviewMergeOptionsVM
import mobile.code.review.MobileReviewParticipantsVM
import mobile.code.review.MobileReviewVM
import mobile.code.review.model.MobileReviewMergeState
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.derivedLoading
import runtime.reactive.getValueOrThrow
import runtime.reactive.lastLoadedValue
import runtime.reactive.toMutableProperty
import runtime.reactive.toProperty
import runtime.x.XFilteredListState
import runtime.x.xFilteredList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AndroidReviewDetailsVMImpl(
    source: LifetimeSource,
    workspace: Workspace,
    reviewId: String,
    userSession: UserSession
) : MobileReviewVM(MobileVMCtx(source), workspace, reviewId) {

    val session: UserSession = userSession

    private val commonTitle = commonVM.reviewTitle.lastLoadedValue().toProperty(source, "")

    val reviewers = reviewDetails.lastLoadedValue().toProperty(source, emptyList())

    val reviewActions = mergeActionsVM.lastLoadedValue().toProperty(source, null)

    /**
     * Null while no actions view model is loaded; otherwise it is the last loaded value of that
     * model's merge actions.
     */
    val mergeModel = derivedLoading {
        read(reviewActions)
            ?.mergeActionsAsync?.let { readLoadedValue(it) }
    }.lastLoadedValue().toProperty(source, null)

    val canAddReviewers = derivedLoading {
        readLoadedValue(commonVM.canAddReviewers)
    }.lastLoadedValue().toProperty(source, false)

    private val canAddAuthors = derivedLoading {
        readLoadedValue(commonVM.canAddReviewers)
    }.lastLoadedValue().toProperty(source, false)

    /**
     * Waits for the review's loading values, then reads their source branch property inside the
     * derivation.
     */
    val sourceBranchAsync: LifetimedLoadingProperty<BranchInfo?> = derivedLoading {
        read(readLoadedValue(commonVM.reviewVM.loadingValues).sourceBranch)
    }

    /**
     * The source branch's display name, shown in the review header's branch row; null until the
     * branch loads, and for a review without a source branch.
     */
    val branchName = derivedLoading { readLoadedValue(sourceBranchAsync)?.getBranchDisplayName() }.lastLoadedValue().toProperty(source, null)

    val mrStateAsync: LifetimedLoadingProperty<CodeReviewState> = derivedLoading {
        readLoadedValue(commonVM.reviewRecord).state
    }

    /**
     * Shows Opened until the review record first loads.
     */
    val reviewState = mrStateAsync.lastLoadedValue().toProperty(source, CodeReviewState.Opened)

    val mergeOptionsVM2 = mergeOptionsVM.lastLoadedValue().toProperty(source, null)
    val approvalVM = mergeActionsVM.lastLoadedValue().toProperty(source, null)

    val canEditReviewers = PropertyImpl(true)
    val pendingMerge = PropertyImpl<Boolean?>(null)
    val showDialog = PropertyImpl(true)
    val isLoading = PropertyImpl(true)

    /**
     * Filled lazily by ruleToggle, with one property per rule ID.
     */
    val ruleToggles = mutableMapOf<String, PropertyImpl<Boolean>>()

    val needsRefresh = PropertyImpl(false)

    var onMergeOptionsReady: ((AndroidMergeOptionsVM) -> Unit)? = null

    var onConfirmAction: ((Boolean, () -> Unit) -> Unit)? = null

    var onReviewerSelectorReady: (((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>) -> Unit)? = null

    /**
     * Hands the current merge options to the screen, and does nothing if either the options or the
     * callback is null.
     */
    override fun onActionsChanged() {
        mergeOptionsVM2.value?.let {
            onMergeOptionsReady?.invoke(it as AndroidMergeOptionsVM)
        }
    }

    /**
     * Does nothing until the reviewers view model has loaded. A reviewer whose profile ID is
     * already in the selection is removed, and otherwise added. The new set is assigned back so
     * observers see it, then processReviewers runs.
     */
    fun toggleReviewer(reviewer: ParticipantSelectorItem) {
        (reviewersVM.loadingValues.value as? LoadingValue.Loaded)?.let {
            val vm = it.value

            val updated = vm.selectedReviewers.value.toMutableSet()
            if (updated.any { it.profile.id == reviewer.profile.id }) {
                updated.remove(reviewer)
            } else {
                updated.add(reviewer)
            }

            vm.selectedReviewers.value = updated
            vm.processReviewers()
        }
    }

    /**
     * The first call for an ID creates a toggle set to true, and later calls return that same
     * property.
     */
    fun ruleToggle(ruleId: String): MutableProperty<Boolean> {
        if (!ruleToggles.containsKey(ruleId)) {
            ruleToggles[ruleId] = PropertyImpl(true)
        }

        return ruleToggles[ruleId]!!
    }

    /**
     * Passes the rule's participant filter, a factory for filtered selector state, to the screen.
     */
    override fun onApprovalRuleChanged(approvalRuleVM: ApprovalRuleBaseVM) {
        val participantFilter = approvalRuleVM.participantFilter.value
        onReviewerSelectorReady?.invoke(participantFilter)
    }

    /**
     * Without an assigned callback, function is never invoked here.
     */
    override fun confirmAction(function: () -> Unit, required: Boolean) {
        onConfirmAction?.invoke(required, function)
    }

    override fun buildMergeOptionsVM(
        vm: MobileReviewVM,
        mergeHandlerVM: MobileMergeHandlerVM
    ): MobileReviewMergeOptionsVM {
        // The options view model gets a context bound to the lifetime of the given review view
        // model.
        return AndroidMergeOptionsVM(vmCtx.withLifetime(vm.lifetime), workspace, mergeHandlerVM)
    }

    override fun editTitle(title: String, description: String?) {
        super.editTitle(title, description)
        // Resets needsRefresh after the base class has handled the edit.
        needsRefresh.value = false
    }

    /**
     * Holds the most recently scheduled clear, replaced each time a new one is scheduled.
     */
    var mergeTimeoutFuture: ScheduledFuture<*>? = null

    // Final and non-progress merge states start a 3 second timeout; any new state cancels the pending one.
    val _mergeStateWithTimeout: PropertyImpl<MobileReviewMergeState?> = mergeState.toMutableProperty(source, null) {
        // Cancels without interrupting, so a clear that is already running finishes. For example,
        // a Failure at 0 s schedules a clear at 3 s; a StateChanged at 1 s cancels it and
        // schedules a new clear at 4 s.
        mergeTimeoutFuture?.cancel(false)

        when (it) {
            is MobileReviewMergeState.IssueLink,
            is MobileReviewMergeState.Failure,
            is MobileReviewMergeState.Participant,
            is MobileReviewMergeState.MergeResult,
            is MobileReviewMergeState.StateChanged -> it.also {
                // After three seconds with no newer state, the timed merge state is cleared unless the timeout was cancelled.
                mergeTimeoutFuture = backgroundExecutor.schedule({
                    mergeTimeoutFuture?.takeIf { it.isCancelled } ?: run { _mergeStateWithTimeout.value = null }
                }, 3000, TimeUnit.MILLISECONDS)
            }
            is MobileReviewMergeState.SafeMerge -> {
                when (it.message.type) {
                    // Progress messages get no timeout, so they stay until a newer state replaces
                    // them.
                    SafeMergeMessage.Type.Progress -> it
                    else -> it.also {
                        mergeTimeoutFuture = backgroundExecutor.schedule({
                            mergeTimeoutFuture?.takeIf { it.isCancelled } ?: run { _mergeStateWithTimeout.value = null }
                        }, 3000, TimeUnit.MILLISECONDS)
                    }
                }
            }
            is MobileReviewMergeState.Loading -> it
            else -> it
        }
    }
    val mergeStateFlow = _mergeStateWithTimeout

    /**
     * Maps each selector item to a PossibleReviewer with its resolved profile and display name,
     * passing null as the language. Returns null when the loaded reviewers view model has no list
     * state.
     */
    fun getPossibleReviewers() =
        reviewersVM.loadingValues.value.getValueOrThrow()
            ?.listState?.value
            ?.let { state -> xFilteredList(state) { xs, _ -> xs.map { PossibleReviewer(it, it.profile.resolveOrThrow().getDisplayNameForLanguage(null), it.profile.resolveOrThrow()) } } }

    /**
     * Pairs a selector item with the name and profile resolved from it.
     */
    data class PossibleReviewer(val participant: ParticipantSelectorItem, val name: String, val profile: TD_MemberProfile)
}
