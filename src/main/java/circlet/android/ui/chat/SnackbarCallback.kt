/*
 * Shows each warning as a snackbar, with null as the second argument and the no-op
 * EmptySnackbarAction.
 */
package circlet.android.ui.chat

internal class SnackbarCallback(private val presenter: ChatPresenter) :
    (String) -> Unit {
    override fun invoke(warning: String) {
        presenter.registerViewModel(ChatContract.ViewModel.Snackbar(warning, null, EmptySnackbarAction))
    }
}
