/*
 * Drives the merge request details screen. Actions from the view go to a cached review details
 * view model, and that view model's state is turned back into view models for the screen.
 * onSubscribe builds or reuses the view model. It then ties the action buttons, a throttled
 * rebuild of the detail rows, the edit state and load failures to the subscription lifetime.
 * Several collapse and editing flags live in view model properties whose names say otherwise, and
 * all of them feed the throttled merge, so changing one triggers a rebuild. disposeViewModel drops
 * the cache entry and ends the view model's lifetime when it is a LifetimeSource, and then the
 * next onSubscribe builds a new view model.
 */
package circlet.android.ui.mr

import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.markdown.MarkdownParserFactory
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.MergeRequestDetailsContract.Action
import circlet.android.ui.mr.MergeRequestDetailsContract.ViewModel
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewRecord
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.resolveOrFetch
import circlet.platform.metrics.product.events.MobileAppEvents
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNestedOrTerminated
import mobile.code.review.model.ApprovalRuleModel
import mobile.code.review.model.MobileReviewActionsModel
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.getValueOrThrow
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.reactive.valueOrThrow
import runtime.reactive.subscribe

/**
 * Takes the review id and host activity; the activity supplies resources for the emoji size and
 * the context for markdown parsing, and the review id names the record and the quality gates
 * reviewer dialog.
 */
class MergeRequestDetailsPresenter(
    internal val reviewId: String,
    internal val activity: FragmentActivity,
    view: MergeRequestDetailsContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<MergeRequestDetailsContract.Action, MergeRequestDetailsContract.ViewModel>(view, navigationFactory, null), MergeRequestDetailsContract.Presenter {
    /**
     * Null until the first onSubscribe, and never cleared afterwards, so a terminated lifetime
     * rather than null is what makes onSubscribe build a new one.
     */
    private var reviewDetailsVM: AndroidReviewDetailsVMImpl? = null
    /**
     * Replaced together with the view model in onSubscribe and null before the first build.
     */
    internal var markdownParserFactory: MarkdownParserFactory? = null
    /**
     * Set in onSubscribe and read only by disposeViewModel to reach the session cache; while it is
     * null, disposal skips the cache removal.
     */
    private var userSession: UserSession? = null

    // One color per accepted participant, then one per waiting or working participant, padded with nulls to [count]
    fun participantStatusColors(participants: List<ApprovalRuleModel.Participant>, count: Int): List<Int?> {
        // Accepted participants come first and waiting or working ones after, each group marked
        // with its own fixed value; any other status adds nothing. Example: one accepted, two
        // waiting and count 5 give [accepted, waiting, waiting, null, null].
        val colors = mutableListOf<Int?>()
        participants.filter { it.status.kind == ParticipantStatusBadgeKind.ACCEPTED }.forEach {
            colors.add(2131034833)
        }
        participants.filter {
            it.status.kind == ParticipantStatusBadgeKind.WAITING || it.status.kind == ParticipantStatusBadgeKind.WORKING
        }.forEach {
            colors.add(2131034899)
        }
        while (colors.size < count) {
            colors.add(null)
        }
        // Trims when there are more marked participants than slots: the same three with count 2
        // give [accepted, waiting], and count 0 gives an empty list.
        return colors.take(count)
    }

    /**
     * When there is no view model, the branches that touch it do nothing, while the navigation
     * branches still open their screens or URL.
     */
    override suspend fun handleAction(lifetime: Lifetime, access: UserSession, navigation: Navigation, action: MergeRequestDetailsContract.Action) {
        when (action) {
            is Action.OnClose -> {
                // The view model is disposed before the Finish view model is registered, so the
                // cache entry and lifetime are already gone when Finish is published.
                disposeViewModel()
                registerViewModel(ViewModel.Finish)
            }
            is Action.RemoveReviewer -> {
                reviewDetailsVM?.removeParticipant(action.reviewer.participant)
            }
            is Action.OpenProfileScreen -> {
                navigation.openScreen(NavigationScreen.ProfileById(action.profileId))
            }
            is Action.OpenIssueScreen -> {
                navigation.openScreen(NavigationScreen.IssueById(action.issueId, action.projectId))
            }
            is Action.OpenExternalIssue -> {
                navigation.openUrl(action.url)
            }
            is Action.AddSuggestedReviewer -> {
                val profile = action.reviewer.profile
                // The reviewer reference uses this session's arena manager, and the metric below
                // is reported even when there is no view model to update.
                val arenaManager = access.workspace.client.arenaManager
                reviewDetailsVM?.toggleReviewer(
                    ParticipantSelectorItem(Ref(profile.id, profile.arenaId, arenaManager))
                )
                Metrics.reportEditCodeReviewAction(
                    access,
                    MobileAppEvents.CodeReviewModify.Modification.Reviewers
                )
            }
            is Action.ChangeIssueCollapse -> {
                // canEditReviewers actually controls "issue collapsed" state
                reviewDetailsVM?.canEditReviewers?.value = action.isCollapsed
            }
            is Action.ChangeDescriptionCollapse -> {
                // showDialog actually controls "description collapsed" state
                reviewDetailsVM?.showDialog?.value = action.isCollapsed
            }
            is Action.ChangeQualityGatesCollapse -> {
                // isLoading actually controls "quality gates collapsed" state
                reviewDetailsVM?.isLoading?.value = action.isCollapsed
            }
            is Action.ChangeQualityGateRuleCollapse -> {
                // Has no effect when the rule id has no toggle in the map.
                reviewDetailsVM?.ruleToggles?.get(action.ruleId)?.value = action.isCollapsed
            }
            is Action.ChangeSuggestedReviewersCollapse -> {
                // pendingMerge actually controls "suggested reviewers collapsed" state
                reviewDetailsVM?.pendingMerge?.value = action.isCollapsed
            }
            is Action.ChangeTitleEditState -> {
                // needsRefresh actually controls "title editing" state
                reviewDetailsVM?.let {
                    // Starting only raises the flag; finishing passes the view's title and
                    // description to editTitle and then compares them with the title model's raw
                    // values.
                    if (action.startEditing) {
                        it.needsRefresh.value = true
                    } else {
                        val initialTitle = action.title
                        val initialDescription = action.description
                        it.editTitle(initialTitle, initialDescription)

                        action.titleVm.let {
                            // Each metric is sent only when its submitted text differs from the
                            // raw text, so submitting unchanged text reports nothing.
                            if (initialTitle != it.model.titleRaw) {
                                Metrics.reportEditCodeReviewAction(
                                    access,
                                    MobileAppEvents.CodeReviewModify.Modification.Title
                                )
                            }
                            if (initialDescription != it.model.descriptionRaw) {
                                Metrics.reportEditCodeReviewAction(
                                    access,
                                    MobileAppEvents.CodeReviewModify.Modification.Description
                                )
                            }
                        }
                    }
                }
            }
            is Action.AuthorAction -> {
                // The action reaches the author handler only when the loaded user actions are of
                // the User kind; any other kind, or a missing handler, drops it.
                reviewDetailsVM?.approvalVM?.value?.userActionsAsync?.let { userAsyncObject ->
                    (userAsyncObject.value.valueOrThrow as? MobileReviewActionsModel.User)?.let { actions ->
                        actions.authorActions?.handler?.invoke(action.action)
                    }
                }
            }
            is Action.ReviewerAction -> {
                // Same lookup as the author branch, forwarded to the reviewer handler instead.
                reviewDetailsVM?.approvalVM?.value?.userActionsAsync?.let { userAsyncObject ->
                    (userAsyncObject.value.valueOrThrow as? MobileReviewActionsModel.User)?.let { actions ->
                        actions.reviewerActions?.handler?.invoke(action.action)
                    }
                }
            }
        }
    }

    /**
     * Every subscription re-reads the session and hooks the screen to the view model; the view
     * model and its callbacks are built again only when none is usable.
     */
    override suspend fun onSubscribe(lf: LifetimeSource, access: UserSession, oldState: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Progress stays visible until the review details loader publishes the elements.
        registerViewModel(ViewModel.ConnectivityViewProgress(true))
        // Stored for disposeViewModel, which runs outside any subscription.
        userSession = access
        // Pairs the raw review id with its record id in the code review arena.
        val ref = Ref<CodeReviewRecord>(
            reviewId,
            CodeReviewArenaV2.makeRecordId(reviewId),
            access.workspace.client.arenaManager
        )
        // True when there is no view model, no lifetime, or a terminated one; a live view model is
        // reused as is, keeping the callbacks set when it was built.
        if (reviewDetailsVM?.lifetime?.isTerminated != false) {
            // The same pixel size is used for both width and height of emoji in parsed markdown.
            val chipV2Size = activity.resources.getDimensionPixelSize(R.dimen.emojiSize)
            val chipV2EmojiSizes = EmojiSize(chipV2Size, chipV2Size)
            markdownParserFactory =
                MarkdownParserFactory(
                    access.workspace.lifetime, activity, navigation, access.imageLoader,
                    access.workspace, emojiSize = chipV2EmojiSizes
                )

            // Suspends until the review record is available; its id keys the cache, and its
            // project key and number label the merge options.
            val review = ref.resolveOrFetch()
            reviewDetailsVM = MergeRequestCache.getOrCreateReviewVm(access.sessionCache, review.id) {
                // The factory runs only on a cache miss; the new view model's lifetime is nested
                // in the workspace lifetime kept by the cache.
                AndroidReviewDetailsVMImpl(MergeRequestCache.workspaceLifetime(access.workspace).makeNestedOrTerminated(), access.workspace, ref.id, access)
            }.apply {
                // Merge options are shown once the review's project id has loaded; before that
                // they are dropped without notice.
                onMergeOptionsReady = { optionsVM ->
                    commonVM.projectId.value.getValueOrThrow()?.let { projectId ->
                        registerViewModel(
                            ViewModel.MergeOptions(
                                vm = optionsVM,
                                projectId = projectId,
                                projectKey = review.projectKey.key,
                                reviewNumber = review.number.toString()
                            )
                        )
                    }
                }
                // Asks the view to confirm the action and passes along whether it is a dry run.
                onConfirmAction = { isDryRun, action -> registerViewModel(ViewModel.CancelConfirmationDialog(action, isDryRun)) }
                onReviewerSelectorReady = { listState ->
                    registerViewModel(ViewModel.AddQualityGatesReviewer(reviewId, listState))
                }
            }
        }

        // Read into a local once so every subscription below uses the same instance.
        val reviewDetails = reviewDetailsVM ?: return
        // The author and reviewer action buttons follow the review actions view model.
        reviewDetails.approvalVM.forEachLifetime(lf, ReviewActionsHandler(this))

        // Bursts from these eight sources become one update at most every 100 ms. The update reads
        // current values, not the emitted one; forEach takes every update (subscribe takes the first alone).
        merge(
            reviewDetails.reviewers,
            reviewDetails.mergeModel,
            reviewDetails.canEditReviewers,
            reviewDetails.pendingMerge,
            reviewDetails.needsRefresh,
            reviewDetails.showDialog,
            reviewDetails.mergeStateFlow,  // cancel merge
            reviewDetails.isLoading  // quality gates rules collapse state (expand button)
        ).throttle(100, backgroundContext).forEach(lf, RevisionsLoadHandler(this, reviewDetails, lf, access))

        // Edit-state changes go to EditStateHandler on the subscription lifetime, so they stop
        // when the screen unsubscribes.
        reviewDetails.editState.subscribe(lf, EditStateHandler(this, reviewDetails))

        // The progress shown at the start of onSubscribe is cleared by the loaded elements; a
        // failure to load the review details is shown instead.
        reviewDetails.reviewDetails.subscribe(lf) { value ->
            if (value is LoadingValue.Failure) {
                // Only failures are handled here; loading and loaded values leave the screen as it
                // is.
                registerViewModel(ViewModel.ConnectivityViewError(value.error))
            }
        }
    }

    /** Runs what the review-building code asks for (ReviewDetailsLoader's buttons and rules). */
    fun sendEvent(event: MergeRequestDetailsContract.Event) {
        // A Merge event is dropped while no view model exists, and otherwise runs on that view
        // model's lifetime; quality gate reviewer requests go straight to the event's approvals.
        when (event) {
            is MergeRequestDetailsContract.Event.Merge -> reviewDetailsVM?.let { ReviewMergeActionCallback(it.lifetime, this, event.action)() }
            is MergeRequestDetailsContract.Event.AddQualityGateReviewers -> event.approvals.onAddReviewers()
        }
    }

    /**
     * The cache entry is removed before the lifetime ends; the field stays set, and a lifetime
     * that is not a LifetimeSource is left running.
     */
    private fun disposeViewModel() {
        reviewDetailsVM?.run {
            // Removal is skipped when there is no review id or no stored session.
            commonVM?.reviewId?.let {
                userSession?.sessionCache?.remove("code_review_vm_" + it)
            }
        }
        (reviewDetailsVM?.lifetime as? LifetimeSource)?.terminate()
    }

    /**
     * Disposes before the base teardown, so destroying the screen also ends its view model's
     * lifetime.
     */
    override fun onDestroy() {
        disposeViewModel()
        super.onDestroy()
    }

    companion object
}

/** Builds the review details rows once the reviewers have loaded (RevisionsLoadHandler). */
internal suspend fun loadRevisionsOnReviewDetailsLoaded(
    impl: AndroidReviewDetailsVMImpl,
    presenter: MergeRequestDetailsPresenter,
    session: UserSession,
    lifetime: Lifetime
) = MergeRequestDetailsReviewLoader(impl, presenter, session, lifetime)()
