/*
 * Turns the review's actions model into grouped action buttons for the author and reviewer
 * sections of the merge request screen. With no actions VM it registers NoActions at once;
 * otherwise it subscribes to the async user actions for the given lifetime and rebuilds everything
 * on each emission. Author groups are built first, then reviewer groups, and each non-empty list
 * is registered with the presenter. NoActions is registered only when both come out empty. Each
 * group pairs one main view with supplementary ones, and a participant outside the actionable
 * branch gets a status label instead of buttons.
 */
package circlet.android.ui.mr

import circlet.code.api.ReviewerState
import circlet.code.review.AuthorAction
import circlet.code.review.ReviewerAction
import libraries.coroutines.extra.Lifetime
import mobile.code.review.MobileReviewActionsVM
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewUserAction
import runtime.reactive.valueOrThrow
import runtime.stringUtils.pluralize

internal class ReviewActionsHandler(private val presenter: MergeRequestDetailsPresenter) : Function2<Lifetime, MobileReviewActionsVM?, Unit> {
    /**
     * The lifetime bounds the subscription, and every later emission re-runs the whole build, so
     * the presenter gets fresh view models each time the actions change.
     */
    override fun invoke(lt: Lifetime, reviewActionVm: MobileReviewActionsVM?) {
        if (reviewActionVm == null) {
            presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.NoActions)
        } else {
            // valueOrThrow rethrows a failed load. A null value returns early without registering
            // anything, not even NoActions. A non-null value of another model type fails the cast
            // and throws.
            reviewActionVm.userActionsAsync.subscribe({ loadingValue ->
                val userActions = loadingValue.valueOrThrow as MobileReviewActionsModel.User? ?: return@subscribe

                val authorActions = userActions.authorActions
                val authorFilteredActions = authorActions.actions
                // No author actions means no author group at all, rather than a group with an
                // empty main view.
                val authorGroupedActions: List<MobileReviewUserAction.Grouped<AuthorAction>> = if (authorFilteredActions.isEmpty()) {
                    emptyList()
                } else {
                    // Buttons are built when there is no current participant or its archived flag
                    // is true or null; only archived == false falls through to the status-label
                    // branch below.
                    if (authorActions.meParticipant?.archived in setOf(true, null)) {
                        // Only the first author action decides the main button. The actions from
                        // index 1 on become supplementary views through buildViews, and any null
                        // views it returns are dropped.
                        val primaryAction = authorFilteredActions.firstOrNull()
                        when (primaryAction) {
                            // The title follows pending drafts: a pendingCounter of 3 gives
                            // "Submit drafts", and 0 gives "Finish work".
                            AuthorAction.EndTurn -> {
                                listOf(
                                    MobileReviewUserAction.Grouped<AuthorAction>(
                                        main = MobileReviewUserAction.View<AuthorAction>(
                                            title = if (authorActions.pendingCounter > 0) "Submit drafts" else "Finish work",
                                            hint = "",
                                            style = MobileReviewUserAction.Style.PRIMARY,
                                            action = primaryAction
                                        ),
                                        supplementary = authorActions.buildViews(authorFilteredActions.drop(1)).filterNotNull()
                                    )
                                )
                            }
                            AuthorAction.ResumeWork -> {
                                listOf(
                                    MobileReviewUserAction.Grouped<AuthorAction>(
                                        main = MobileReviewUserAction.View<AuthorAction>(
                                            title = "Resume work",
                                            hint = "",
                                            style = MobileReviewUserAction.Style.PRIMARY,
                                            action = primaryAction
                                        ),
                                        supplementary = authorActions.buildViews(authorFilteredActions.drop(1)).filterNotNull()
                                    )
                                )
                            }
                            AuthorAction.CloseReview -> {
                                listOf(
                                    MobileReviewUserAction.Grouped<AuthorAction>(
                                        main = MobileReviewUserAction.View<AuthorAction>(
                                            title = "Close review",
                                            hint = "",
                                            style = MobileReviewUserAction.Style.PRIMARY,
                                            action = primaryAction
                                        ),
                                        supplementary = authorActions.buildViews(authorFilteredActions.drop(1)).filterNotNull()
                                    )
                                )
                            }
                            AuthorAction.Merge -> {
                                // A Merge in first place throws IllegalStateException inside the
                                // subscriber, so nothing is registered for that emission. Any
                                // other unmatched first action yields no author group.
                                throw IllegalStateException("Merge action cannot appear on the first position")
                            }
                            else -> emptyList()
                        }
                    } else {
                        // The main view carries only a title and no action, so it works as a
                        // label, and every author action, including the first, goes to the
                        // supplementary list. The reviewer count is passed to pluralize so the
                        // noun agrees with it.
                        listOf(
                            MobileReviewUserAction.Grouped<AuthorAction>(
                                main = MobileReviewUserAction.View<AuthorAction>("Waiting for ${"reviewer".pluralize(authorActions.reviewersCount.toDouble())}"),
                                supplementary = authorActions.buildViews(authorFilteredActions).filterNotNull()
                            )
                        )
                    }
                }
                // An empty author list registers nothing here; whether NoActions is needed is
                // decided only after the reviewer side is built.
                if (authorGroupedActions.isNotEmpty()) {
                    presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.AuthorActions(authorGroupedActions))
                }

                val reviewerActions = userActions.reviewerActions
                val reviewerFilteredActions = reviewerActions.actions
                val reviewerGroupedActions: List<MobileReviewUserAction.Grouped<ReviewerAction>> = if (reviewerFilteredActions.isEmpty()) {
                    emptyList()
                } else {
                    // Same actionable rule as for the author: a missing participant or an archived
                    // flag of true or null gives buttons.
                    if (reviewerActions.meParticipant?.archived in setOf(true, null)) {
                        // Accept and wait actions are found by type anywhere in the list, so order
                        // does not matter here, unlike the author side. A ResumeReview in this
                        // branch gets no button.
                        val acceptChangesAction = reviewerFilteredActions.firstOrNull { it is ReviewerAction.AcceptChanges }
                        val acceptForeverAction = reviewerFilteredActions.firstOrNull { it is ReviewerAction.AcceptForever }
                        val waitAction = reviewerFilteredActions.firstOrNull { it is ReviewerAction.WaitAuthorResponse }
                        // The default accept action is shown as the primary one
                        val (firstAcceptAction, secondAcceptAction) = if (reviewerActions.acceptForeverByDefault) {
                            Pair(acceptForeverAction, acceptChangesAction)
                        } else {
                            Pair(acceptChangesAction, acceptForeverAction)
                        }
                        // If the default accept action is missing, the whole accept group is
                        // dropped even when the other accept action exists. For example,
                        // acceptForeverByDefault true with only AcceptChanges present leaves
                        // firstAcceptAction null, so there is no accept group.
                        val mainActions = if (firstAcceptAction != null) {
                            MobileReviewUserAction.Grouped<ReviewerAction>(
                                MobileReviewUserAction.View<ReviewerAction>(
                                    title = if (reviewerActions.acceptForeverByDefault) "Accept & finalize" else "Accept changes",
                                    hint = "",
                                    style = MobileReviewUserAction.Style.SUCCESS,
                                    action = firstAcceptAction
                                ),
                                listOfNotNull<MobileReviewUserAction.View<ReviewerAction>>(
                                    secondAcceptAction?.let { actionValue ->
                                        if (reviewerActions.acceptForeverByDefault) {
                                            // With finalize as the default, the secondary choice
                                            // is the plain accept, whose hint warns that new
                                            // changes reset the status.
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Accept changes",
                                                hint = "Whenever new changes are added, your review status is reset",
                                                style = MobileReviewUserAction.Style.SUCCESS,
                                                action = actionValue
                                            )
                                        } else {
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Accept and finalize approval",
                                                hint = "Additional changes will not reset your review status",
                                                style = MobileReviewUserAction.Style.SUCCESS,
                                                action = actionValue
                                            )
                                        }
                                    }
                                )
                            )
                        } else {
                            null
                        }
                        // The wait button also submits drafts: a pendingCounter above zero titles
                        // it "Submit drafts", otherwise "Wait for updates". It never has
                        // supplementary views.
                        val otherActions = if (waitAction != null) {
                            MobileReviewUserAction.Grouped<ReviewerAction>(
                                main = MobileReviewUserAction.View<ReviewerAction>(
                                    title = if (reviewerActions.pendingCounter > 0) "Submit drafts" else "Wait for updates",
                                    hint = "",
                                    style = MobileReviewUserAction.Style.PRIMARY,
                                    action = waitAction
                                ),
                                supplementary = emptyList()
                            )
                        } else {
                            null
                        }
                        // The accept group comes first and the wait group second. listOfNotNull
                        // drops whichever is absent, so the list can be empty and lead to
                        // NoActions.
                        listOfNotNull(mainActions, otherActions)
                    } else {
                        // When archived is false, the main view shows the reviewer's current state
                        // with no action attached, and every available action becomes a
                        // supplementary view.
                        val reviewerState = reviewerActions.meParticipant?.reviewerState
                        val primaryText = when (reviewerState) {
                            ReviewerState.Accepted -> {
                                // An accepted reviewer with waitsForResponse true reads "Finalized
                                // approval", otherwise "Accepted". Any other or null state reads
                                // "Waiting for updates" in the primary style.
                                if (reviewerActions.meParticipant?.waitsForResponse == true) "Finalized approval" else "Accepted"
                            }
                            else -> "Waiting for updates"
                        }
                        val primaryStyle =
                            when (reviewerState) {
                                ReviewerState.Accepted -> MobileReviewUserAction.Style.SUCCESS
                                else -> MobileReviewUserAction.Style.PRIMARY
                            }
                        listOf(
                            MobileReviewUserAction.Grouped<ReviewerAction>(
                                main = MobileReviewUserAction.View<ReviewerAction>(
                                    title = primaryText,
                                    hint = "",
                                    style = primaryStyle,
                                    action = null
                                ),
                                supplementary = reviewerFilteredActions.map { action ->
                                    when (action) {
                                        is ReviewerAction.AcceptChanges -> {
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Accept changes",
                                                hint = "Everything looks fine from your point of view",
                                                style = MobileReviewUserAction.Style.SUCCESS,
                                                action = action
                                            )
                                        }
                                        is ReviewerAction.AcceptForever -> {
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Accept and finalize approval",
                                                hint = "Additional changes will not reset your review status",
                                                style = MobileReviewUserAction.Style.SUCCESS,
                                                action = action
                                            )
                                        }
                                        is ReviewerAction.WaitAuthorResponse -> {
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Wait for response",
                                                hint = "You've reviewed the changes, but have open questions or concerns",
                                                style = MobileReviewUserAction.Style.PRIMARY,
                                                action = action
                                            )
                                        }
                                        is ReviewerAction.ResumeReview -> {
                                            MobileReviewUserAction.View<ReviewerAction>(
                                                title = "Resume review",
                                                hint = when {
                                                    // Only the hint depends on isAutoResume; the title
                                                    // stays "Resume review".
                                                    action.isAutoResume -> {
                                                        "You want to suggest more changes and leave additional comments"
                                                    }
                                                    else -> {
                                                        "Give more comments to the author"
                                                    }
                                                },
                                                style = MobileReviewUserAction.Style.PRIMARY,
                                                action = action
                                            )
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
                if (reviewerGroupedActions.isNotEmpty()) {
                    presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.ReviewerActions(reviewerGroupedActions))
                }
                // NoActions is registered only when both sides are empty. When one side has
                // groups, the other side registers nothing for this emission.
                if (authorGroupedActions.isEmpty() && reviewerGroupedActions.isEmpty()) {
                    presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.NoActions)
                }
            }, lt)
        }
    }
}
