package circlet.android.ui.mr

class QualityGatesHandler(
    private val presenter: MergeRequestDetailsPresenter
) : ((Any?) -> Unit) -> Unit {
    /**
     * The list state callback is passed through unchanged, together with the presenter's current
     * review id.
     */
    override fun invoke(listState: (Any?) -> Unit) {
        presenter.show(
            MergeRequestDetailsContract.ViewModel.AddQualityGatesReviewer(
                presenter.reviewId,
                listState
            )
        )
    }
}
