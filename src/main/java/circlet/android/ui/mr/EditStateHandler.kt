/*
 * Maps each edit-state emission for a review onto presenter view models: loading turns the
 * connectivity progress on, while failure and success both turn it off, with failure adding a
 * changes-not-saved notice and success clearing the refresh flag.
 */
package circlet.android.ui.mr

import mobile.code.review.model.MobileReviewEditState

internal class EditStateHandler(
    private val presenter: MergeRequestDetailsPresenter,
    private val impl: AndroidReviewDetailsVMImpl
) : Function1<MobileReviewEditState, Unit> {

    override fun invoke(mobileReviewEditState: MobileReviewEditState) {
        when (mobileReviewEditState) {
            MobileReviewEditState.Loading -> {
                presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress(true))
            }
            is MobileReviewEditState.Failure -> {
                presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress(false))
                presenter.registerViewModel(MergeRequestDetailsContract.ViewModel.ChangesNotSaved)
            }
            is MobileReviewEditState.ChangesSaved -> {
                presenter.registerViewModel(
                    MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress(false)
                )
                // Only a successful save resets needsRefresh; a failure leaves the flag as it was,
                // so a pending refresh is kept.
                impl.needsRefresh.value = false
            }
            else -> Unit
        }
    }
}
