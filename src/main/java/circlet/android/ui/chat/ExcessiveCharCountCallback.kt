/*
 * Wraps each excessive character count, null included, in a ShowExcessiveCharCount view model for
 * the presenter.
 */
package circlet.android.ui.chat

internal class ExcessiveCharCountCallback(private val presenter: ChatPresenter) :
    (Int?) -> Unit {
    override fun invoke(it: Int?) {
        presenter.registerViewModel(ChatContract.ViewModel.ShowExcessiveCharCount(it))
    }
}
