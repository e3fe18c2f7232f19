/*
 * Turns the files provider's commits view model into rows for the commit-selection sheet and
 * writes selection changes back to it. `onSubscribe` watches for each new commits view model and
 * stores it in `commitsVm`. For that view model, it rebuilds and registers a `Commits` view model
 * whenever the commit list, the selected ids or the diff size changes. `handleAction` reads
 * `commitsVm` to apply a toggle, select-all or deselect through `updateFilePaths`. Until a view
 * model has arrived, actions change nothing but are still reported to metrics.
 */
package circlet.android.ui.mr.changes.commitSelection

import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.changes.commitSelection.MergeRequestCommitSelectionContract.Action
import circlet.android.ui.mr.changes.commitSelection.MergeRequestCommitSelectionContract.CommitInfo
import circlet.android.ui.mr.changes.commitSelection.MergeRequestCommitSelectionContract.ViewModel
import circlet.platform.metrics.product.events.MobileAppEvents
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import mobile.code.review.diff.MobileCodeReviewCommitsVM
import mobile.code.review.diff.MobileCodeReviewFilesProvider
import mobile.code.review.model.MobileReviewChanges
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach
import runtime.reactive.forEachLifetime
import runtime.reactive.getValueOrThrow
import runtime.reactive.merge

class MergeRequestCommitSelectionPresenter(
    private val filesProvider: MobileCodeReviewFilesProvider?,
    activity: FragmentActivity,
    view: MergeRequestCommitSelectionContract.View,
    createNavigation: (s: UserSession, p: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<MergeRequestCommitSelectionContract.Action, MergeRequestCommitSelectionContract.ViewModel>(
    view,
    createNavigation,
    null
),
    MergeRequestCommitSelectionContract.Presenter {
    /**
     * Written by the subscription in `onSubscribe` and read by `handleAction`; it stays null until
     * the provider emits a commits view model.
     */
    private var commitsVm: MobileCodeReviewCommitsVM? = null

    override suspend fun onSubscribe(
        lifetimeSource: LifetimeSource,
        session: UserSession,
        viewModelProperty: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Each emitted value comes with its own lifetime `lt`, and the inner subscription below is
        // bound to it rather than to `lifetimeSource`.
        filesProvider?.commitsVM?.forEachLifetime(lifetimeSource) { lt, value ->
            val cvm = value.getValueOrThrow()
            commitsVm = cvm
            cvm?.let {
                // Fires when any of the three sources changes. The handler ignores the emitted
                // value and re-reads the current value of every source, so each row list reflects
                // all three together.
                merge(listOf(cvm.commitsList, cvm.selectedCommitIds, filesProvider.diffSize)).forEach(lt) {
                    // commitsList holds only the ids; the rows need the full commits, which come from
                    // the same revisions it is derived from.
                    val commits = cvm.reviewVM.revisions.value.getValueOrThrow()?.flatMap { it.commits } ?: return@forEach
                    // A missing selection counts as nothing selected, so every row is shown
                    // unticked rather than skipped.
                    val selectedCommitIds = cvm.selectedCommitIds.value.getValueOrThrow() ?: emptySet()
                    val diffSize: MobileReviewChanges? = filesProvider.diffSize.value.getValueOrThrow()
                    // No rows are registered until the diff size is known, because the header
                    // counts come from it.
                    if (diffSize == null) {
                        return@forEach
                    }
                    // A commit is ticked only if both its id and its repository name match a
                    // selected id, so the same id in another repository does not count.
                    val formattedCommits = commits.map { gitCommitWithGraph ->
                        val selected = selectedCommitIds.any { id ->
                            id.commitId == gitCommitWithGraph.commit.id && id.repository == gitCommitWithGraph.repositoryName
                        }
                        CommitInfo(gitCommitWithGraph, selected)
                    }
                    // For example, a diff with 40 added and 7 deleted lines registers `Commits(40,
                    // 7, rows)`, which the fragment shows as "+40 –7".
                    registerViewModel(
                        ViewModel.Commits(
                            diffSize.addedLines,
                            diffSize.deletedLines,
                            formattedCommits,
                        )
                    )
                }
            }
        }
    }

    override suspend fun handleAction(
        lt: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: MergeRequestCommitSelectionContract.Action
    ) {
        when (action) {
            is Action.UpdateCommitSelection -> {
                val commits = action.list
                // Starts from the rows the view currently shows as selected, then applies the
                // single toggle on top.
                var newSelectedCommits = commits.filter { it.isSelected }.toMutableSet()
                val selected = action.isSelected
                val item = action.commit
                if (selected) {
                    newSelectedCommits.add(item)
                } else {
                    newSelectedCommits.remove(item)
                }
                // The selection is passed on as a list of each commit's id.
                val filePaths = newSelectedCommits.map { it.commit.commit.id }
                // With no commits view model yet, the new selection is dropped, but the metric
                // below is still reported.
                commitsVm?.updateFilePaths(filePaths)
                Metrics.reportCodeReviewAction(session, MobileAppEvents.CodeReviewChangesInteraction.Action.CommitsChanged)
            }
            is MergeRequestCommitSelectionContract.Action.SelectAll -> {
                val commitsVm = commitsVm
                if (commitsVm != null) {
                    // Selecting all sends every id from `commitsList`; if that list has no value,
                    // an empty list is sent, which matches what Deselect sends.
                    val commits = commitsVm.commitsList.value.getValueOrThrow() ?: emptyList()
                    val filePaths = commits.map { it.commitId }
                    commitsVm.updateFilePaths(filePaths)
                }

                Metrics.reportCodeReviewAction(session, MobileAppEvents.CodeReviewChangesInteraction.Action.CommitsChanged)
            }
            is MergeRequestCommitSelectionContract.Action.Deselect -> {
                val commitsVm = commitsVm
                if (commitsVm != null) {
                    // An empty id list clears the selection.
                    val filePaths = listOf<String>()
                    commitsVm.updateFilePaths(filePaths)
                }

                Metrics.reportCodeReviewAction(session, MobileAppEvents.CodeReviewChangesInteraction.Action.CommitsChanged)
            }
            else -> {}
        }
    }
}
