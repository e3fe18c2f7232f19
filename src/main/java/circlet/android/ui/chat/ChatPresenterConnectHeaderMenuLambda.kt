/*
 * Passes each header menu view model it receives on to the presenter's registerViewModel.
 */
package circlet.android.ui.chat

internal class ChatPresenterConnectHeaderMenuLambda(
   private val presenter: ChatPresenter
) : (ChatContract.ViewModel.HeaderMenu) -> Unit {
   override fun invoke(it: ChatContract.ViewModel.HeaderMenu) {
      presenter.registerViewModel(it)
   }
}
