/*
 * Sends each badge count to the presenter as a ScrollButtonBadge.
 */
package circlet.android.ui.chat

internal class ScrollBadgeCallback(private val presenter: ChatPresenter) : (Int) -> Unit {
    override fun invoke(count: Int) {
        presenter.registerViewModel(ChatContract.ViewModel.ScrollButtonBadge(count))
        // Only positive counts show the button; zero updates the badge but hides nothing.
        if (count > 0) presenter.registerViewModel(ChatContract.ViewModel.ScrollButton.Show)
    }
}
