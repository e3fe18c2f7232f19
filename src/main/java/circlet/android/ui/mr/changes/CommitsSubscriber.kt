/*
 * Builds the Commits view model for the changes screen from a commits view model. It watches the
 * selected revisions and the all-commits flag, and registers a new model with the presenter on
 * each change, for as long as the given lifetime lasts.
 */
package circlet.android.ui.mr.changes

import libraries.coroutines.extra.Lifetime
import mobile.code.review.diff.MobileCodeReviewCommitsVM
import runtime.reactive.LoadingValue
import runtime.reactive.getValueOrThrow
import runtime.reactive.merge

internal class CommitsSubscriber(private val presenter: MergeRequestChangesPresenter) : (Lifetime, LoadingValue<MobileCodeReviewCommitsVM?>) -> Unit {
    override fun invoke(lifetime: Lifetime, value: LoadingValue<MobileCodeReviewCommitsVM?>) {
        // A null commits view model means no subscription is made.
        value.getValueOrThrow()?.let { revisions ->
            merge(listOf(revisions.selectedRevisions, revisions.areAllCommitsSelected))
                    .observe({
                        val all = revisions.areAllCommitsSelected.value.getValueOrThrow() ?: false
                        val selectedCommitsCount = revisions.selectedRevisions.value.getValueOrThrow()?.count() ?: 0
                        // Only changes to the selection or the all flag cause a recount, so the
                        // commit list is read at that moment and is not itself observed.
                        val commitsCount = revisions.commitsList.value.getValueOrThrow()?.count() ?: 0
                        // If all are selected, the total wins: all true with 12 commits and 3
                        // selected revisions gives 12 of 12.
                        val selectedCount = if (all) commitsCount else selectedCommitsCount
                        // filesProvider must be set before this runs, or the double-bang throws.
                        presenter.registerViewModel(MergeRequestChangesContract.ViewModel.Commits(presenter.filesProvider!!, selectedCount, commitsCount))
                    }, lifetime)
        }
    }
}
