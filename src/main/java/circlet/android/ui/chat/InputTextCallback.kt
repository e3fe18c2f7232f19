/*
 * Forwards each input-text view model to the presenter unchanged.
 */
package circlet.android.ui.chat

internal class InputTextCallback(private val presenter: ChatPresenter) : (ChatContract.ViewModel.InputText) -> Unit {
    override fun invoke(it: ChatContract.ViewModel.InputText) {
        presenter.registerViewModel(it)
    }
}
