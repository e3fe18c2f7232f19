/*
 * Drives the reviewer picker dialog for one code review. onSubscribe looks up the review details
 * view model in the session cache, then shows the menu dialog. It builds a filtered reviewer list,
 * either from itemsProvider mapped into PossibleReviewer or from the view model itself. It then
 * publishes debounced SearchResults whenever the list contents, the total or the query change.
 * handleAction relies on the two fields that onSubscribe fills in, so before that (or when a
 * lookup fails) it skips toggling, filtering and paging.
 */
package circlet.android.ui.mr.reviewerSelection

import runtime.reactive.MutableProperty
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.runtime.mainContext
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.AndroidReviewDetailsVMImpl
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.client.resolveOrThrow
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class ReviewerSelectionPresenter(
    view: ReviewerSelectionContract.View,
    arch: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val reviewId: String,
    private val itemsProvider: ((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>)?
) : BasePresenter<ReviewerSelectionContract.Action, ReviewerSelectionContract.ViewModel>(view, arch), ReviewerSelectionContract.Presenter {
    /**
     * Assigned only in onSubscribe once a reviewer list is found; while null, UpdateFilter and
     * LoadMore have no effect.
     */
    private var filteredList: XFilteredListState<AndroidReviewDetailsVMImpl.PossibleReviewer>? = null
    private var reviewDetailsVm: AndroidReviewDetailsVMImpl? = null

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: ReviewerSelectionContract.Action) {
        val actionTyped = action

        when (actionTyped) {
            is ReviewerSelectionContract.Action.ElementSelected -> {
                // If the review view model was never found, the toggle is skipped but the dialog
                // is still closed.
                reviewDetailsVm?.toggleReviewer(actionTyped.item.reviewer.participant)

                registerViewModel(ReviewerSelectionContract.ViewModel.Closed)
            }
            is ReviewerSelectionContract.Action.LoadMore -> loadMore()
            is ReviewerSelectionContract.Action.UpdateFilter -> {
                // Changing the query feeds the merged change stream built in onSubscribe, which
                // republishes SearchResults after the debounce.
                filteredList?.query?.value = actionTyped.filter
            }
        }
    }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, state: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // The key combines a fixed prefix with reviewId; the safe cast gives null when the entry
        // is absent or of another type.
        reviewDetailsVm = session.sessionCache.get("code_review_vm_$reviewId") as? AndroidReviewDetailsVMImpl

        registerViewModel(ReviewerSelectionContract.ViewModel.MenuDialog)

        val revDetailVm = reviewDetailsVm
        // Without the review view model, an empty result list is registered so the view moves past
        // the menu dialog, and the miss is logged.
        if (revDetailVm == null) {
            registerViewModel(
                ReviewerSelectionContract.ViewModel.SearchResults(
                    reviewersInfo = listOf(),
                    filterValue = "",
                    lifetime = lifetime,
                    imageLoader = session.imageLoader
                )
            )

            logger.debug(IllegalStateException("Code review details vm not found for review $reviewId"))
            return
        }

        // itemsProvider takes precedence; each item becomes a PossibleReviewer whose display name
        // is taken with a null language argument. When there is no provider, the list comes from
        // the review view model.
        val items = itemsProvider?.invoke(lifetime)?.run {
            xFilteredList(this) { list, _ ->
                list.map {
                    AndroidReviewDetailsVMImpl.PossibleReviewer(
                        it,
                        it.profile.resolveOrThrow().getDisplayNameForLanguage(null),
                        it.profile.resolveOrThrow()
                    )
                }
            }
        } ?: revDetailVm.getPossibleReviewers()

        // Reached only when no provider is given and the view model returns no reviewer list.
        if (items == null) {
            logger.debug(IllegalStateException("Possible reviewers not found for review $reviewId"))

            registerViewModel(
                ReviewerSelectionContract.ViewModel.SearchResults(
                    reviewersInfo = listOf(),
                    filterValue = "",
                    lifetime = lifetime,
                    imageLoader = session.imageLoader
                )
            )
            return
        }

        filteredList = items

        val changes = merge(
            items.elements,
            items.total,
            items.query
        )

        // Bursts of changes are collapsed into one emission. Emissions that arrive while the list
        // is not ready are dropped, and the next change after it becomes ready publishes results.
        changes.debounceDefault(200).forEach(lifetime) {
            if (!items.ready.value) {
                return@forEach
            }

            val reviewers = items.elements.value.map {
                ReviewerSelectionContract.ReviewerInfo(
                    it,
                    session.imageLoader,
                    lifetime
                )
            }

            // Publishing is launched on mainContext within the subscription lifetime rather than
            // done directly in the change callback.
            launchWithLifetime(lifetime, mainContext) {
                registerViewModel(
                    ReviewerSelectionContract.ViewModel.SearchResults(
                        reviewersInfo = reviewers,
                        filterValue = items.query.value,
                        lifetime = lifetime,
                        imageLoader = session.imageLoader
                    )
                )
            }
        }
    }

    /**
     * Returns early while a page is loading or when hasMore is not true, which includes there
     * being no list yet. A CancellationException from loadMore is swallowed; any other exception
     * reaches handleAction.
     */
    private suspend fun loadMore() {
        if (filteredList?.isLoading?.value == true) {
            return
        }
        if (filteredList?.hasMore?.value != true) {
            return
        }

        try {
            filteredList?.loadMore()
        } catch (t: CancellationException) {
        }
    }

    companion object : KLogging()
}
