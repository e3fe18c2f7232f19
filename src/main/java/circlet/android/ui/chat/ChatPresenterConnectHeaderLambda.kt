/*
 * Passes each chat header view model it receives on to the presenter's registerViewModel.
 */
package circlet.android.ui.chat

internal class ChatPresenterConnectHeaderLambda(
   private val presenter: ChatPresenter
) : (ChatContract.ViewModel.Header) -> Unit {
   override fun invoke(header: ChatContract.ViewModel.Header) {
      presenter.registerViewModel(header)
   }
}
