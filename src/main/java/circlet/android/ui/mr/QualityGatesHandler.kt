/*
 * Registers a view model for adding a quality gates reviewer with the presenter, pairing the
 * presenter's review id with the given list state factory.
 */
package circlet.android.ui.mr

import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import libraries.coroutines.extra.Lifetimed
import runtime.x.XFilteredListState

class QualityGatesHandler(
    private val presenter: MergeRequestDetailsPresenter
) : ((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>) -> Unit {
    override fun invoke(listState: (Lifetimed) -> XFilteredListState<ParticipantSelectorItem>) {
        // The factory is passed on without being called, so whoever uses it chooses the lifetime.
        presenter.registerViewModel(
            MergeRequestDetailsContract.ViewModel.AddQualityGatesReviewer(
                presenter.reviewId,
                listState
            )
        )
    }
}
