/*
 * Forwards each mention suggestion list straight to the presenter as its view model.
 */
package circlet.android.ui.chat

internal class MentionSuggestionCallback(private val presenter: ChatPresenter) :
    (ChatContract.ViewModel.MentionSuggestionList) -> Unit {
    override fun invoke(it: ChatContract.ViewModel.MentionSuggestionList) {
        presenter.registerViewModel(it)
    }
}
