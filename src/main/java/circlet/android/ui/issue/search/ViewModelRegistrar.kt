/*
 * Function object that forwards every view model it receives to the presenter's registerViewModel.
 */
package circlet.android.ui.issue.search

internal class ViewModelRegistrar(
        private val presenter: IssueElementSelectionPresenter
) : (IssueElementSelectionContract.ViewModel) -> Unit {
    override fun invoke(it: IssueElementSelectionContract.ViewModel) {
        presenter.registerViewModel(it)
    }
}
